/*
 * Response with code 175 whose dword reports an enabled state. Any nonzero value reads as enabled,
 * for example 3 gives true, and only 0 reads as disabled.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDGetAudioStatus extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDGetAudioStatus(final byte[] data)
    {
        super((short) 175, data);
    }

    public boolean isEnabled()
    {
        return getIntValue() != 0;
    }

    @Override
    public String toString()
    {
        return String.format("%s (Enabled: %s)", getClass().getSimpleName(), isEnabled());
    }
}
