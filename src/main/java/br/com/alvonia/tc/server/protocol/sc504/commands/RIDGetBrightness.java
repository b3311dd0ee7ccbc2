/*
 * Response with code 183 whose dword is a brightness level. getBrightness returns it unchanged,
 * and toString prints it under the label Brilho.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDGetBrightness extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDGetBrightness(final byte[] data)
    {
        super((short) 183, data);
    }

    public int getBrightness()
    {
        return getIntValue();
    }

    @Override
    public String toString()
    {
        return String.format("%s (Brilho: %s)", getClass().getSimpleName(), getBrightness());
    }
}
