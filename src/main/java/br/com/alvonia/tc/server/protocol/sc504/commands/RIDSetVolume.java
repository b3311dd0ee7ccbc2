/*
 * Response to a volume request, carrying one integer level under command code 177. The int
 * constructor builds a message to send, and the byte[] constructor decodes a received payload.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Defines the audio volume level to play the terminal’s messages, beeps and jingles. This message is sent with the
 * intention of defining a volume level beyond the one previously configured in the terminal’s local setup and is not
 * retained in the terminal’s set up.
 */
public class RIDSetVolume extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDSetVolume(int volume) {
        super((short) 177, volume);
    }

    public RIDSetVolume(byte[] data) {
        super((short) 177, data);
    }

    /**
     * @return a volume level from 0 to 100, from complete mute to the loudest audio volume.
     */
    public int getVolume() {
        // Returns the stored integer as it is, so a value outside 0 to 100 is not clamped or
        // rejected here.
        return getIntValue();
    }
}
