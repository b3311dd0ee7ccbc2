/*
 * Helpers for reading SC501-style fields from a ByteBuffer.
 */
package br.com.alvonia.tc.server.protocol.sc501;

import java.nio.ByteBuffer;

public final class CommUtils {

	private CommUtils() {
	}

	/**
	 * The next length bytes as text; throws BufferUnderflowException when fewer are left.
	 */
	public static String getString(ByteBuffer buffer, int length) {
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		return new String(bytes);
	}

	/** The byte's unsigned value. */
	public static int getRealByte(byte value) {
		return value & 0xff;
	}
}
