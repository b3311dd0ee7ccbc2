/*
 * Wi-Fi security types of a terminal, with the values the SC504 protocol sends for them.
 */
package br.com.alvonia.tc.server.protocol;

public enum WiFiSecurity {
	OPEN(0),
	WEP(1),
	WPA(2),
	WPA2(3);

	private final int sc504Value;

	WiFiSecurity(int sc504Value) {
		this.sc504Value = sc504Value;
	}

	public int getSc504Value() {
		return sc504Value;
	}

	public static WiFiSecurity fromSc504Val(int value) {
		for (WiFiSecurity security : values()) {
			if (security.sc504Value == value) {
				return security;
			}
		}
		throw new IllegalArgumentException("Unknown Wi-Fi security: " + value);
	}
}
