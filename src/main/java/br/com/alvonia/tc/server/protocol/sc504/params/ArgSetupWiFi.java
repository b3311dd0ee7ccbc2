/*
 * Carries the Wi-Fi setup of an SC504 terminal: on/off, mode, SSID, channel, security type and
 * network key. One constructor parses a received payload, and the other checks lengths before
 * sending. getSerializedData writes the same order back, converting the enums through their SC504
 * numeric values.
 */
package br.com.alvonia.tc.server.protocol.sc504.params;

import br.com.alvonia.tc.server.protocol.WiFiSecurity;
import br.com.alvonia.tc.server.protocol.WifiMode;
import br.org.reconcavo.event.comm.DataBuffer;

import java.io.Serializable;

public class ArgSetupWiFi implements Serializable {

	private static final long serialVersionUID = 1L;

	private final static int SSID_MAX_LENGTH = 20;
	private final static int NETWORK_KEY_MAX_LENGTH = 64;

	private final boolean wifiEnabled;
	private final WifiMode mode;
	private final String ssid;
	private final int channel;
	private final WiFiSecurity security;
	private final String key;

	public ArgSetupWiFi(byte[] data) {
		DataBuffer buffer = new DataBuffer();
		buffer.put(data);
		// Only 1 reads as enabled; the serializer writes 1 or 0.
		this.wifiEnabled = (buffer.readInt() == 1);
		this.mode = WifiMode.fromSc504Val(buffer.readInt());
		// Fixed-width fields are read whole and kept as read. They may therefore carry trailing
		// null characters, which getSsid and getKey strip.
		this.ssid = buffer.readString(SSID_MAX_LENGTH);
		this.channel = buffer.readInt();
		this.security = WiFiSecurity.fromSc504Val(buffer.readInt());
		this.key = buffer.readString(NETWORK_KEY_MAX_LENGTH);
	}

	public ArgSetupWiFi(boolean wifiEnabled, WifiMode mode, String ssid, int channel, WiFiSecurity security, String key) {
		// Limits count bytes in the platform default charset, matching the 20- and 64-byte fields.
		if (ssid.getBytes().length > SSID_MAX_LENGTH) {
			throw new IllegalArgumentException("SSID is too long: " + ssid);
		}
		if (key.getBytes().length > NETWORK_KEY_MAX_LENGTH) {
			throw new IllegalArgumentException("network key is too long");
		}
		this.wifiEnabled = wifiEnabled;
		this.mode = mode;
		this.ssid = ssid;
		this.channel = channel;
		this.security = security;
		this.key = key;
	}

	public byte[] getSerializedData() {
		DataBuffer buffer = new DataBuffer();
		buffer.putInt(this.wifiEnabled ? 1 : 0);
		buffer.putInt(this.mode.getSc504Value());
		buffer.putString(this.ssid, SSID_MAX_LENGTH);
		buffer.putInt(this.channel);
		buffer.putInt(this.security.getSc504Value());
		buffer.putString(this.key, NETWORK_KEY_MAX_LENGTH);
		return buffer.readBytes();
	}

	public boolean isWifiEnabled() {
		return wifiEnabled;
	}

	public WifiMode getMode() {
		return mode;
	}

	public String getSsid() {
		// Returns only the text before the first null character. For example, "home" followed by
		// padding nulls gives "home".
		return this.ssid.split(String.valueOf('\0'), -1)[0];
	}

	public int getChannel() {
		return channel;
	}

	public WiFiSecurity getSecurity() {
		return security;
	}

	public String getKey() {
		return this.key.split(String.valueOf('\0'), -1)[0];
	}

	@Override
	public String toString() {
		// The network key is left out of this text.
		return String.format("enabled: %s, mode: %s, SSID: %s, channel: %d, security: %s", wifiEnabled, mode.name(), getSsid(), channel, security.name());
	}

}
