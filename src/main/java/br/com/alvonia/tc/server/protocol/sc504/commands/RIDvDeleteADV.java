/*
 * Response confirming an advertising deletion, holding one integer flag under command code 44. The
 * boolean constructor writes true as 1 and false as 0, and the byte[] constructor decodes a
 * received payload for isSuccess to check.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * The terminal receives and displays one advertising message per zone at a time. As new messages come in, icons appear
 * in an exclusive panel on the right side of the screen, that pop up and stay active until either new messages are
 * received or the timeout elapses.
 */
public class RIDvDeleteADV extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvDeleteADV(boolean success) {
        super((short) 44, success ? 1 : 0);
    }

    public RIDvDeleteADV(byte[] data) {
        super((short) 44, data);
    }

    /**
     * Confirmation of receipt of the message to delete an advertising message.
     *
     * @return true if the advertising message in the zone has been deleted from the terminal or false in case of error
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 counts as success, so a received 0, 2 or any other value reads as
        // false.
        return getIntValue() == 1;
    }

    @Override
    public String toString() {
        // Prints, for example, "RIDvDeleteADV (Success: true)", using the runtime class name.
        return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
    }
}
