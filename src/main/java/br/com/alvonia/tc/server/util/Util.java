/*
 * Helpers for the fixed-width text and address fields of the SC504 protocol.
 */
package br.com.alvonia.tc.server.util;

import java.nio.charset.Charset;

public final class Util {

	private Util() {
	}

	/**
	 * The text before the first zero byte, in the platform's default charset.
	 */
	public static String getNullTerminatedString(byte[] data) {
		return getNullTerminatedString(data, Charset.defaultCharset());
	}

	public static String getNullTerminatedString(byte[] data, Charset charset) {
		int length = 0;
		while (length < data.length && data[length] != 0) {
			length++;
		}
		return new String(data, 0, length, charset);
	}

	/**
	 * The text before the first null character.
	 */
	public static String getCString(String text) {
		int end = text.indexOf('\0');
		return end < 0 ? text : text.substring(0, end);
	}

	/**
	 * Dotted notation of an address's bytes, each read unsigned, e.g. 192.168.0.1.
	 */
	public static String getIpV4String(byte[] address) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < address.length; i++) {
			if (i > 0) {
				sb.append('.');
			}
			sb.append(address[i] & 0xff);
		}
		return sb.toString();
	}

	public static byte[] getBytesFromIpv4String(String address) {
		String[] parts = address.trim().split("\\.");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			bytes[i] = (byte) Integer.parseInt(parts[i]);
		}
		return bytes;
	}
}
