/*
 * Response with code 217 whose whole payload is decoded as UTF-8 text and kept as the firmware
 * version string.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.log.Log;

import java.io.UnsupportedEncodingException;

public class RIDGetVersion extends Tc504Command implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    private String firmwareVersion;

    public RIDGetVersion(final byte[] data)
    {
        super((short) 217, data);
        try
        {
            firmwareVersion = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            // UTF-8 is always available in Java, so this branch is not expected to run. If it did,
            // firmwareVersion would stay null.
            Log.warning("Problema de protocolo no comando RIDGetVersion");
        }
    }

    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }
}
