package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * G3R alive query of the server to ensure the communication between the terminal and server.
 */
public class RIDvLive extends VoidCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvLive() {
        super((short) 18);
    }
}
