/*
 * Base of every SC504 command: a 16-bit command id and its payload bytes. On the wire a command
 * travels inside the frame that Sc504CommDefs writes and reads. Requests and responses are told
 * apart by the two marker interfaces.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Tc504Command implements Serializable {
	private static final long serialVersionUID = 1L;

	/** A command the server sends to a terminal. */
	public interface Tc504Request {
	}

	/** A command a terminal sends back. */
	public interface Tc504Response {
	}

	private final short id;
	private final byte[] data;

	public Tc504Command(final short id) {
		this(id, new byte[0]);
	}

	public Tc504Command(final short id, final byte[] data) {
		this.id = id;
		this.data = data;
	}

	public short getId() {
		return id;
	}

	public byte[] getSerializedData() {
		return data;
	}

	/**
	 * The payload's first four bytes as a little-endian integer.
	 */
	protected int readInt() {
		return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	/**
	 * The whole payload as ISO-8859-1 text, the charset the commands write, padding kept.
	 */
	protected String readString() {
		return new String(data, StandardCharsets.ISO_8859_1);
	}

	@Override
	public String toString() {
		return String.format("%s (id: %d, %d bytes)", getClass().getSimpleName(), id, data.length);
	}
}
