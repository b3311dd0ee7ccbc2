/*
 * Response with code 179 whose dword is the volume level, which getVolume returns unchanged and
 * toString prints.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDGetVolume extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDGetVolume(final byte[] data)
    {
        super((short) 179, data);
    }

    public int getVolume()
    {
        return getIntValue();
    }

    @Override
    public String toString()
    {
        return String.format("%s (Volume: %s)", getClass().getSimpleName(), getVolume());
    }
}
