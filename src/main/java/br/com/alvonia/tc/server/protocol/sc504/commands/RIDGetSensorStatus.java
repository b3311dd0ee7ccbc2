package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDGetSensorStatus extends DwordCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDGetSensorStatus(final byte[] data)
    {
        super((short) 171, data);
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
