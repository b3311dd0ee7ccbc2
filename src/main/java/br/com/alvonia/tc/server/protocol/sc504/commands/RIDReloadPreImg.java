/*
 * Response with code 120 that carries a success flag as a dword of 1 or 0, and isSuccess is true
 * only when the value is exactly 1.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDReloadPreImg extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDReloadPreImg(final boolean success)
    {
        super((short) 120, success ? 1 : 0);
    }

    public RIDReloadPreImg(final byte[] data)
    {
        super((short) 120, data);
    }

    @Override
    public boolean isSuccess()
    {
        return getIntValue() == 1;
    }
}
