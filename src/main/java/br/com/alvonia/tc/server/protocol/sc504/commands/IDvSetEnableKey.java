/*
 * Request with code 49 that carries one flag as a dword, sending true as 1 and false as 0.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvSetEnableKey extends DwordCommand implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    public IDvSetEnableKey(final boolean enabled)
    {
        super((short) 49, enabled ? 1 : 0);
    }

    public IDvSetEnableKey(final byte[] data)
    {
        super((short) 49, data);
    }

    public boolean isEnabled()
    {
        // Only exactly 1 counts as enabled, so a received 2 reports false.
        return getIntValue() == 1;
    }
}
