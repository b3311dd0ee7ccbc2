/*
 * Response with code 173 that reports success as a dword of 1 or 0, and the overridden isSuccess
 * is true only for exactly 1.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDSetAudio extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDSetAudio(final boolean success)
    {
        super((short) 173, success ? 1 : 0);
    }

    public RIDSetAudio(final byte[] data)
    {
        super((short) 173, data);
    }

    @Override
    public boolean isSuccess()
    {
        return getIntValue() == 1;
    }
}
