/*
 * Response with code 122 that carries a success flag as a dword, 1 for true and 0 for false, and
 * isSuccess accepts only exactly 1.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDRestart extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDRestart(final boolean success)
    {
        super((short) 122, success ? 1 : 0);
    }

    public RIDRestart(final byte[] data)
    {
        super((short) 122, data);
    }

    @Override
    public boolean isSuccess()
    {
        return getIntValue() == 1;
    }
}
