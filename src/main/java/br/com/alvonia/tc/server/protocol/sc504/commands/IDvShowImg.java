/*
 * Request with code 37 that only wraps payload bytes built elsewhere, with no parsing and no
 * accessors.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvShowImg extends Tc504Command implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    public IDvShowImg(final byte[] data)
    {
        super((short) 37, data);
    }
}
