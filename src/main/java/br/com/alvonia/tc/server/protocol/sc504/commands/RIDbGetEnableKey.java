/*
 * Response reporting the keyboard's enabled state as one integer under command code 52. It can
 * only be built from received bytes, because no constructor takes a value to send.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * When turned on, the keyboard triggers display events and various terminal dynamics associated with its use. When
 * turned off, the keyboard is detector-disabled, reading the state of the keys when this command is issued. The
 * contact identification mode, however, remains active.
 */
public class RIDbGetEnableKey extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDbGetEnableKey(byte[] data) {
        super((short) 52, data);
    }

    /**
     * @return true if the keyboard is enabled, false otherwise.
     */
    public boolean isEnabled() {
        // Any nonzero value counts as enabled, so 1 and 2 both read true and only 0 reads false;
        // this is looser than the exact 1 test used by isSuccess in the sibling responses.
        return getIntValue() != 0;
    }

    @Override
    public String toString() {
        // Prints, for example, "RIDbGetEnableKey (Enabled: false)".
        return String.format("%s (Enabled: %s)", getClass().getSimpleName(), isEnabled());
    }
}
