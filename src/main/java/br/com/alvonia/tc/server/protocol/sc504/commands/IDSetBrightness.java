/*
 * Request for command 0x00b4 carrying the brightness as a 32-bit little-endian integer. The value
 * passes through unchanged in both directions.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDSetBrightness extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public IDSetBrightness(int brightness) {
		super((short) 0x00b4, brightness); // 180 IDcmd_set_brightness
	}
	
	public IDSetBrightness(final byte[] data) {
		super((short) 0x00b4, data); // 180 IDcmd_set_brightness
	}
	
	public int getBrightness() {
		return getIntValue();
	}
}
