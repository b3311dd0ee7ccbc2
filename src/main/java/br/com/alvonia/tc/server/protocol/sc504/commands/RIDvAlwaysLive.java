/*
 * Response under command code 30 that carries no payload. All instances are identical, so the
 * message type alone is the signal.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Permanent communication with the server: The terminal sends successive alive queries to the server, at the intervals
 * programmed through {@link DSetSetupTCP}.
 */
public class RIDvAlwaysLive extends VoidCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvAlwaysLive() {
        super((short) 30);
    }
}
