/*
 * Response to switching the embedded card reader, held as one integer under command code 66. The
 * boolean constructor writes true as 1 and false as 0.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Activates or deactivates the global embedded card reader, keeping in memory its state after reboot.
 */
public class RIDvSetLEC extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvSetLEC(boolean success) {
        super((short) 66, success ? 1 : 0);
    }

    public RIDvSetLEC(byte[] data) {
        super((short) 66, data);
    }

    /**
     * @return true if the global embedded card reader has been turned on or false otherwise.
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 reads true, so a received 2 reads false.
        return getIntValue() == 1;
    }
}
