/*
 * Wraps a Tc504 command whose payload is one 32-bit integer. Both the value-based and the
 * byte-based constructors end by caching that integer, so subclasses read it through getIntValue.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.org.reconcavo.event.comm.ByteOrder;
import br.org.reconcavo.event.comm.DataBuffer;

public class DwordCommand extends Tc504Command {
	private static final long serialVersionUID = 1L;
	
	private final int intValue; 
	
	/**
	 * Packs the value into four little-endian bytes, so 1 becomes 01 00 00 00.
	 */
	private static byte[] getData(final int intValue) {
		DataBuffer dbf = new DataBuffer();
		dbf.putInt(intValue, ByteOrder.LITTLE_ENDIAN);
		return dbf.readBytes();
	}	
	
	public DwordCommand(final short commandId, final int intValue) {
		this(commandId, getData(intValue));
	}
	
	public DwordCommand(final short commandId, byte[] data) {
		super(commandId, data);
		// The inherited readInt() decodes the payload held by the superclass, so both construction
		// paths cache the same value here.
		intValue = readInt();
	}
	
	public boolean isSuccess() {
		// Only exactly 1 counts as success; 0 or any other value reports false.
		return getIntValue() == 1;
	}	
	
	@Override
	public String toString() {
		return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
	}	

	protected int getIntValue() {
		return intValue;
	}
}
