/*
 * Response with code 187 that reports whether cleaning succeeded, as a dword of 1 or 0. isSuccess
 * is true only for exactly 1, which is what toString shows.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDCleanInternalMem extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDCleanInternalMem(final boolean success)
    {
        super((short) 187, success ? 1 : 0);
    }

    public RIDCleanInternalMem(final byte[] data)
    {
        super((short) 187, data);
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
