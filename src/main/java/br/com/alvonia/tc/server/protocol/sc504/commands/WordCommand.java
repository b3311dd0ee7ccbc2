/*
 * A command whose payload is one 16-bit value in Sc504CommDefs.DEFAULT_BYTE_ORDER.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.org.reconcavo.event.comm.DataBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WordCommand extends Tc504Command {
	private static final long serialVersionUID = 1L;

	public WordCommand(final short commandId, final short value) {
		// Writes the value as two bytes in DEFAULT_BYTE_ORDER, which is little-endian; e.g. 0x0102
		// becomes the bytes 02 01.
		this(commandId, new DataBuffer().putShort(value, Sc504CommDefs.DEFAULT_BYTE_ORDER).readBytes());
	}

	public WordCommand(final short commandId, final byte[] data) {
		super(commandId, data);
	}

	public short getShortValue() {
		// Reads the first two payload bytes little-endian, matching how the first constructor
		// writes them; a payload under two bytes makes getShort throw BufferUnderflowException.
		return ByteBuffer.wrap(getSerializedData()).order(ByteOrder.LITTLE_ENDIAN).getShort();
	}
}
