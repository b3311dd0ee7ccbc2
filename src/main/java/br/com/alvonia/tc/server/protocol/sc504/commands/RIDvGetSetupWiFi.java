/*
 * Response carrying the WiFi setup under command code 154. Three constructors feed one path: a
 * ready ArgSetupWiFi or loose fields are serialized to bytes, and the byte[] constructor hands
 * those bytes to the superclass and parses them back. The parsed ArgSetupWiFi is then exposed by
 * getArgSetupWiFi and toString.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.protocol.WiFiSecurity;
import br.com.alvonia.tc.server.protocol.WifiMode;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupWiFi;

/**
 * Displays the current WiFi network setup. Use this command to obtain the setup details before changing any of the
 * parameters and ensure that only the desired parameter value is changed.
 */
public class RIDvGetSetupWiFi extends Tc504Command implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    /**
     * Always parsed from the payload, never the caller's instance, even when the constructor was
     * given one.
     */
    private final ArgSetupWiFi argSetupWiFi;

    public RIDvGetSetupWiFi(ArgSetupWiFi argSetupWiFi) {
        // The given object is serialized and then reparsed rather than stored, so later changes to
        // it do not reach this message.
        this(argSetupWiFi.getSerializedData());
    }

    public RIDvGetSetupWiFi(boolean wifiEnabled, WifiMode mode, String ssid, int channel, WiFiSecurity security,
            String key) {
        // Builds a temporary ArgSetupWiFi only to obtain its bytes.
        this(new ArgSetupWiFi(wifiEnabled, mode, ssid, channel, security, key).getSerializedData());
    }

    public RIDvGetSetupWiFi(byte[] data) {
        super((short) 154, data);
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
