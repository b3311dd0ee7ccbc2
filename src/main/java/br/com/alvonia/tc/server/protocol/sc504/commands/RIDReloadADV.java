/*
 * Response with code 118 that carries a success dword, 1 for true and 0 for false, and isSuccess
 * holds only for exactly 1.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDReloadADV extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDReloadADV(final boolean success)
    {
        super((short) 118, success ? 1 : 0);
    }

    public RIDReloadADV(final byte[] data)
    {
        super((short) 118, data);
    }

    @Override
    public boolean isSuccess()
    {
        return getIntValue() == 1;
    }
}
