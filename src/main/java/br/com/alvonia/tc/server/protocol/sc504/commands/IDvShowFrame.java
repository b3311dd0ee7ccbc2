/*
 * Request with code 129 whose payload is a single dword value, either given directly or read from
 * received bytes.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvShowFrame extends DwordCommand implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    public IDvShowFrame(final byte[] data)
    {
        super((short) 129, data);
    }

    public IDvShowFrame(final int intValue)
    {
        super((short) 129, intValue);
    }
}
