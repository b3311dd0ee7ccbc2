/*
 * Response reporting the embedded card reader setup as one integer under command code 68. It is
 * built only from received bytes.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Checks the setup of the global embedded card reader as
 * 
 * {@link DSetLEC}
 */
public class RIDbGetLEC extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDbGetLEC(byte[] data) {
        super((short) 68, data);
    }

    /**
     * @return true if the global embedded card reader is activated, false otherwise.
     */
    public boolean isEnabled() {
        // Any nonzero value reads as enabled, so a received 2 reads true and only 0 reads false.
        return getIntValue() != 0;
    }

    @Override
    public String toString() {
        return String.format("%s (Enabled: %s)", getClass().getSimpleName(), isEnabled());
    }
}
