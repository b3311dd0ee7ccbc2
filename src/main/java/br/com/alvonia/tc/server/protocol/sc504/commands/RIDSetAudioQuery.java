/*
 * Response with code 211 that carries one success dword, with true encoded as 1 and false as 0,
 * and isSuccess is true only for exactly 1.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDSetAudioQuery extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDSetAudioQuery(final boolean success)
    {
        super((short) 211, success ? 1 : 0);
    }

    public RIDSetAudioQuery(final byte[] data)
    {
        super((short) 211, data);
    }

    @Override
    public boolean isSuccess()
    {
        return getIntValue() == 1;
    }
}
