/*
 * Response to changing the network setup, holding one integer flag under command code 24. The
 * boolean constructor writes true as 1 and false as 0.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDvSetSetupTCP extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvSetSetupTCP(boolean success) {
        super((short) 24, success ? 1 : 0);
    }

    public RIDvSetSetupTCP(byte[] data) {
        super((short) 24, data);
    }

    /**
     * @return true if the TCP setup has been changed successfully, or false in case of error.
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
