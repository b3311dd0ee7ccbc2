/*
 * Response with code 189 that reports one success flag as a dword, with true sent as 1 and false
 * as 0. isSuccess accepts exactly 1, and toString prints that result.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDCleanExternalMem extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDCleanExternalMem(final boolean success)
    {
        super((short) 189, success ? 1 : 0);
    }

    public RIDCleanExternalMem(final byte[] data)
    {
        super((short) 189, data);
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
