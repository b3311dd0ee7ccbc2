/*
 * Request that carries the same ArgSetupWiFi settings payload as IDvSetSetupWiFi but is sent under
 * command code 153. The field-based constructor serializes the settings and the byte-array
 * constructor parses them back. So getArgSetupWiFi and toString always reflect the bytes the
 * command actually carries, not a caller's object.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.protocol.WiFiSecurity;
import br.com.alvonia.tc.server.protocol.WifiMode;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupWiFi;

public class IDvSetSetupWiFiTc504 extends Tc504Command implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    private final ArgSetupWiFi argSetupWiFi;

    public IDvSetSetupWiFiTc504(final boolean wifiEnabled, final WifiMode mode, final String ssid, final int channel,
            final WiFiSecurity security, final String key)
    {
        this(new ArgSetupWiFi(wifiEnabled, mode, ssid, channel, security, key).getSerializedData());
    }

    public IDvSetSetupWiFiTc504(final byte[] data)
    {
        super((short) 153, data);
        argSetupWiFi = new ArgSetupWiFi(data);
    }

    public ArgSetupWiFi getArgSetupWiFi()
    {
        return argSetupWiFi;
    }

    @Override
    public String toString()
    {
        return String.format("%s (%s)", getClass().getSimpleName(), getArgSetupWiFi().toString());
    }
}
