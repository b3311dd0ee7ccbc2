/*
 * Response with code 44 that reports success as a dword, 1 when true and 0 when false. Only
 * exactly 1 counts as success, and toString prints that result.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDGoADV extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDGoADV(final boolean success)
    {
        super((short) 44, success ? 1 : 0);
    }

    public RIDGoADV(final byte[] data)
    {
        super((short) 44, data);
    }

    @Override
    public boolean isSuccess()
    {
        return getIntValue() == 1;
    }

    @Override
    public String toString()
    {
        return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
    }
}
