/*
 * Request with code 65 that sends one on/off flag as a dword, 1 for true and 0 otherwise, and
 * isEnabled treats any value other than 1 as off.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvSetLEC extends DwordCommand implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    public IDvSetLEC(final boolean enabled)
    {
        super((short) 65, enabled ? 1 : 0);
    }

    public IDvSetLEC(final byte[] data)
    {
        super((short) 65, data);
    }

    public boolean isEnabled()
    {
        return getIntValue() == 1;
    }
}
