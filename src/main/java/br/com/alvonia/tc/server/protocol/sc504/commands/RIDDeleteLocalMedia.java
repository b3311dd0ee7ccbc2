/*
 * Response with code 185 that holds a success flag as a dword, 1 for true and 0 for false, and
 * adds no accessor of its own.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDDeleteLocalMedia extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDDeleteLocalMedia(final boolean success)
    {
        super((short) 185, success ? 1 : 0);
    }

    public RIDDeleteLocalMedia(final byte[] data)
    {
        super((short) 185, data);
    }
}
