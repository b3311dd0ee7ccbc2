/*
 * Response to stopping zone advertising, holding one integer flag under command code 44. The
 * boolean constructor encodes true as 1 and false as 0, which isSuccess reads back.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Stops all zone advertising messages.
 */
public class RIDStopADV extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDStopADV(boolean success) {
        super((short) 44, success ? 1 : 0);
    }

    public RIDStopADV(byte[] data) {
        super((short) 44, data);
    }

    /**
     * @return true if all advertising messages have been stopped, or false if there are no active advertising messages.
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 counts as success, so a received 2 reads as false.
        return getIntValue() == 1;
    }

    @Override
    public String toString() {
        // Prints, for example, "RIDStopADV (Success: true)".
        return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
    }
}
