/*
 * Response to setting the exhibition time, holding one integer flag under command code 40. The
 * boolean constructor encodes true as 1 and false as 0 for isSuccess to read back.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Defines how long the response to the key or card event remains displayed.
 */
public class RIDbSetTimeExhib extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDbSetTimeExhib(boolean success) {
        super((short) 40, success ? 1 : 0);
    }

    public RIDbSetTimeExhib(byte[] data) {
        super((short) 40, data);
    }

    /**
     * @return true if the exhibition time has been changed, or false in case of error.
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 counts as success, so a received 2 reads as false.
        return getIntValue() == 1;
    }

    @Override
    public String toString() {
        // Prints, for example, "RIDbSetTimeExhib (Success: false)".
        return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
    }
}
