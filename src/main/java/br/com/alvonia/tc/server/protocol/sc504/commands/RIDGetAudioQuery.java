/*
 * Response with code 213 whose dword reports an enabled state. Any nonzero value counts as
 * enabled, so 1 and 5 both give true and only 0 gives false.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDGetAudioQuery extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDGetAudioQuery(final byte[] data)
    {
        super((short) 213, data);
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
