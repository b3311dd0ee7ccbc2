/*
 * Same parse path as the other WiFi setup response, but under command code 152. A ready
 * ArgSetupWiFi or loose fields are serialized, and the byte[] constructor passes the bytes to the
 * superclass and parses them into the stored ArgSetupWiFi.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.protocol.WiFiSecurity;
import br.com.alvonia.tc.server.protocol.WifiMode;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupWiFi;

public class RIDvGetSetupWiFiTc504 extends Tc504Command implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    /**
     * Parsed from the payload, not taken from a caller's instance.
     */
    private final ArgSetupWiFi argSetupWiFi;

    public RIDvGetSetupWiFiTc504(ArgSetupWiFi argSetupWiFi) {
        // Serialized and then reparsed, so the caller's object is not retained.
        this(argSetupWiFi.getSerializedData());
    }

    public RIDvGetSetupWiFiTc504(boolean wifiEnabled, WifiMode mode, String ssid, int channel, WiFiSecurity security,
            String key) {
        this(new ArgSetupWiFi(wifiEnabled, mode, ssid, channel, security, key).getSerializedData());
    }

    public RIDvGetSetupWiFiTc504(byte[] data) {
        super((short) 152, data);
        // Parsing follows super, so malformed bytes fail construction.
        argSetupWiFi = new ArgSetupWiFi(data);
    }

    public ArgSetupWiFi getArgSetupWiFi() {
        return argSetupWiFi;
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", getClass().getSimpleName(), getArgSetupWiFi().toString());
    }
}
