/*
 * Wi-Fi operating modes of a terminal, with the values the SC504 protocol sends for them.
 */
package br.com.alvonia.tc.server.protocol;

public enum WifiMode {
	INFRASTRUCTURE(0),
	AD_HOC(1);

	private final int sc504Value;

	WifiMode(int sc504Value) {
		this.sc504Value = sc504Value;
	}

	public int getSc504Value() {
		return sc504Value;
	}

	public static WifiMode fromSc504Val(int value) {
		for (WifiMode mode : values()) {
			if (mode.sc504Value == value) {
				return mode;
			}
		}
		throw new IllegalArgumentException("Unknown Wi-Fi mode: " + value);
	}
}
