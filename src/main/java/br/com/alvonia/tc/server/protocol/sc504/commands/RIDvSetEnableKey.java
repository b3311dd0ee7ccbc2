/*
 * Response to enabling or disabling the keyboard, held as one integer under command code 50. The
 * boolean constructor writes true as 1 and false as 0.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * The keyboard can be activated and deactivated. When deactivated, the keyboard is detector-disabled, reading the key
 * status when the command is received (contact identification mode remains active).
 */
public class RIDvSetEnableKey extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvSetEnableKey(boolean success) {
        super((short) 50, success ? 1 : 0);
    }

    public RIDvSetEnableKey(byte[] data) {
        super((short) 50, data);
    }

    /**
     * @return true if the keyboard has been enabled or false if the keyboard disabled.
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 reads true, so 2 reads false here, while RIDbGetEnableKey would
        // read 2 as enabled.
        return getIntValue() == 1;
    }
}
