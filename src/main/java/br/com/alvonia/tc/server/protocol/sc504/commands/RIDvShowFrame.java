/*
 * Response under command code 130 with no payload; all instances are identical.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDvShowFrame extends VoidCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvShowFrame() {
        super((short) 130);
    }
}
