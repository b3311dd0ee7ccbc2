/*
 * Request with code 151 that carries Wi-Fi settings: enabled flag, mode, SSID, channel, security
 * type and key. Both convenience constructors serialize an ArgSetupWiFi and pass the bytes to the
 * byte-array constructor. That constructor keeps the bytes in the superclass and parses them into
 * a new ArgSetupWiFi, which getArgSetupWiFi returns and toString prints.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.protocol.WiFiSecurity;
import br.com.alvonia.tc.server.protocol.WifiMode;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupWiFi;

public class IDvSetSetupWiFi extends Tc504Command implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    private final ArgSetupWiFi argSetupWiFi;

    public IDvSetSetupWiFi(final ArgSetupWiFi argSetupWifi)
    {
        this(argSetupWifi.getSerializedData());
    }

    public IDvSetSetupWiFi(final boolean wifiEnabled, final WifiMode mode, final String ssid, final int channel,
            final WiFiSecurity security, final String key)
    {
        this(new ArgSetupWiFi(wifiEnabled, mode, ssid, channel, security, key).getSerializedData());
    }

    public IDvSetSetupWiFi(final byte[] data)
    {
        super((short) 151, data);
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
