/*
 * Response to the local media request, holding one integer flag under command code 167. The
 * boolean constructor encodes true as 1 and false as 0, and this class adds no accessor of its own
 * for reading the flag.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * In the absence of messages from the PCC server, attraction material stored in the terminal is displayed, with
 * interchanging images and videos (formats JPG, Full HD MPEG-4, AC-3) and optional sound (PCM format).
 */
public class RIDShowLocalMedia extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDShowLocalMedia(boolean success) {
        super((short) 167, success ? 1 : 0);
    }

    public RIDShowLocalMedia(byte[] data) {
        super((short) 167, data);
    }
}
