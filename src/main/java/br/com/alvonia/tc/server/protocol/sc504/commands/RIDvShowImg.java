/*
 * Response under command code 38 that always carries the value 1, since its only constructor takes
 * no argument.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Displays an icon to show that the communication has been established.
 */
public class RIDvShowImg extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvShowImg() {
        super((short) 38, 1);
    }
}
