/*
 * Response to a brightness request, carrying one integer level under command code 181. The int
 * constructor builds a message to send, and the byte[] constructor decodes a received payload.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Defines the display brightness level. This message is sent with the intention of defining a brightness level beyond
 * the one previously configured in the terminal’s local setup and is not retained in the terminal’s set up.
 */
public class RIDSetBrightness extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDSetBrightness(int brightness) {
        super((short) 181, brightness);
    }

    public RIDSetBrightness(byte[] data) {
        super((short) 181, data);
    }

    /**
     * @return a brightness level from 0 to 100, from lowest to highest display luminosity.
     */
    public int getBrightness() {
        // Returns the stored integer as it is, so a value outside 0 to 100 passes through
        // unchanged.
        return getIntValue();
    }
}
