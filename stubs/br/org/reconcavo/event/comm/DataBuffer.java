/*
 * Stand-in for the byte buffer of the reconcavo event/comm library, which no registry serves.
 * Puts append at the end and reads take from the front. Numbers without a ByteOrder use the
 * default order, big-endian; strings without a charset use the platform's default charset.
 */
package br.org.reconcavo.event.comm;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.util.Arrays;

public class DataBuffer {

	private static final ByteOrder DEFAULT_ORDER = ByteOrder.BIG_ENDIAN;

	private byte[] data = new byte[64];
	private int readPos;
	private int writePos;

	public DataBuffer put(byte value) {
		if (writePos == data.length) {
			data = Arrays.copyOf(data, data.length * 2);
		}
		data[writePos++] = value;
		return this;
	}

	public DataBuffer put(byte[] values) {
		if (writePos + values.length > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, writePos + values.length));
		}
		System.arraycopy(values, 0, data, writePos, values.length);
		writePos += values.length;
		return this;
	}

	public DataBuffer putShort(short value) {
		return putShort(value, DEFAULT_ORDER);
	}

	public DataBuffer putShort(short value, ByteOrder order) {
		return putNumber(value, 2, order);
	}

	public DataBuffer putInt(int value) {
		return putInt(value, DEFAULT_ORDER);
	}

	public DataBuffer putInt(int value, ByteOrder order) {
		return putNumber(value, 4, order);
	}

	private DataBuffer putNumber(int value, int size, ByteOrder order) {
		for (int i = 0; i < size; i++) {
			int shift = (order == ByteOrder.BIG_ENDIAN) ? (size - 1 - i) * 8 : i * 8;
			put((byte) (value >> shift));
		}
		return this;
	}

	public DataBuffer putString(String value) {
		return put(value.getBytes());
	}

	/**
	 * Writes a field of exactly width bytes: the text, cut at width, then zeros.
	 */
	public DataBuffer putString(String value, int width) {
		return putField(value.getBytes(), width);
	}

	public DataBuffer putString(String value, String charsetName, int width) throws UnsupportedEncodingException {
		return putField(value.getBytes(charsetName), width);
	}

	private DataBuffer putField(byte[] bytes, int width) {
		put(Arrays.copyOf(bytes, Math.min(bytes.length, width)));
		return putZeros(Math.min(bytes.length, width), width);
	}

	/**
	 * Writes the to - from zero bytes that finish a field whose first from bytes are written.
	 */
	public DataBuffer putZeros(int from, int to) {
		for (int i = from; i < to; i++) {
			put((byte) 0);
		}
		return this;
	}

	public short readShort() {
		return (short) readNumber(2);
	}

	public int readInt() {
		return (int) readNumber(4);
	}

	private long readNumber(int size) {
		long value = 0;
		for (byte b : readBytes(size)) {
			value = (value << 8) | (b & 0xff);
		}
		return value;
	}

	public byte[] readBytes(int length) {
		if (length < 0 || readPos + length > writePos) {
			throw new BufferUnderflowException();
		}
		byte[] values = Arrays.copyOfRange(data, readPos, readPos + length);
		readPos += length;
		return values;
	}

	public byte[] readBytes() {
		return readBytes(writePos - readPos);
	}

	/**
	 * Reads a field of width bytes as text, padding kept.
	 */
	public String readString(int width) {
		return new String(readBytes(width));
	}

	public byte[] copy() {
		return Arrays.copyOfRange(data, readPos, writePos);
	}

	public void clear() {
		readPos = 0;
		writePos = 0;
	}
}
