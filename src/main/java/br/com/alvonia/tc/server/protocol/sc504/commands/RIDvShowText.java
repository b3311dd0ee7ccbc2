/*
 * Response to showing text, holding one integer flag under command code 36. The boolean
 * constructor writes true as 1 and false as 0.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDvShowText extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvShowText(boolean success) {
        super((short) 36, success ? 1 : 0);
    }

    public RIDvShowText(byte[] data) {
        super((short) 36, data);
    }

    /**
     * @return true if the text has been displayed, or false in case of error.
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 counts as success, so a received 2 reads as false.
        return getIntValue() == 1;
    }

    @Override
    public String toString() {
        return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
    }
}
