/*
 * Response reporting the exhibition time as one short value under command code 42, built by
 * WordCommand. The short constructor builds a message to send, and the byte[] constructor decodes
 * a received one.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Checks the {@link DSetTimeExhib} message setup.
 */
public class RIDvGetTimeExhib extends WordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvGetTimeExhib(short exhibitionTime) {
        super((short) 42, exhibitionTime);
    }

    public RIDvGetTimeExhib(byte[] data) {
        super((short) 42, data);
    }

    /**
     * @return the exhibition time of the messages in seconds (0 to 60).
     */
    public short getExhibitionTime() {
        // Returned unchanged, so a value outside 0 to 60 is not rejected here.
        return getShortValue();
    }

    @Override
    public String toString() {
        // Prints, for example, "RIDvGetTimeExhib (Exhibition time: 10 s)".
        return String.format("%s (Exhibition time: %d s)", getClass().getSimpleName(), getExhibitionTime());
    }
}
