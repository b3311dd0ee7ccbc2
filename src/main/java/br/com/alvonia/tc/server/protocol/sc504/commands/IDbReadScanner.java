/*
 * Request for command 0x0059 carrying a scanned code as a 16-bit length followed by the code text.
 * Both constructors funnel into the byte-array one, which re-parses the payload into
 * ArgSerialData, so a code built from a string is encoded and then decoded again before getCode
 * and toString use it.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.org.reconcavo.event.comm.DataBuffer;

import java.io.Serializable;

public class IDbReadScanner extends Tc504Command implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the length-prefixed code, both as parsed fields and as the source of its serialized
	 * form.
	 */
	protected static class ArgSerialData implements Serializable {
		private static final long serialVersionUID = 1L;

		public final short codeLen;
		public final String code;
	
		public ArgSerialData(byte[] data) {
			DataBuffer buffer = new DataBuffer();
			buffer.put(data);
	
			// The length prefix decides how many bytes are read next; for codeLen 5, exactly five
			// bytes form the code.
			this.codeLen = buffer.readShort();
			this.code = new String(buffer.readBytes(codeLen));
		}
		
		public ArgSerialData(String code) {
			// Rejects codes longer than CODE_MAX_LENGTH (256) characters before the length is
			// narrowed to a short.
			if (code.length() > CODE_MAX_LENGTH) {
				throw new IllegalArgumentException("Code is too long");
			}
			
			this.code = code;
			this.codeLen = (short) code.length();
		}

		@Override
		public String toString() {
			return String.format("codeLen: %d, code: %s", codeLen, code);
		}
		
		public byte[] getSerializedData() {
			DataBuffer buffer = new DataBuffer();
			buffer.putShort(codeLen);
			// The code goes into a field tied to CODE_MAX_LENGTH, and the length prefix tells the
			// reader how much of it is meaningful.
			buffer.putString(code, CODE_MAX_LENGTH);
			
			return buffer.readBytes();
		}
	}
	
	private static final int CODE_MAX_LENGTH = 256;	
	
	private final ArgSerialData argSerialData;
	
	public IDbReadScanner(String code) {
		this(new ArgSerialData(code).getSerializedData());
	}
	
	public IDbReadScanner(final byte[] data) {
		super((short) 0x0059, data); // 89 IDcmd_bop_read_scanner
		
		this.argSerialData = new ArgSerialData(data);
	}
	
	protected ArgSerialData getArgSerialData() {
		return argSerialData;
	}
	
	public String getCode() {
		return getArgSerialData().code;
	}
	
	@Override
	public String toString() {
		return String.format("%s (%s)", getClass().getSimpleName(), getArgSerialData().toString());
	}
}
