/*
 * Request for command 0x00a8 holding a 32-bit flag. True encodes as 1, and when parsing, only
 * exactly 1 reads as enabled.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDSetSensor extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public IDSetSensor(final boolean enabled) {
		super((short) 0x00a8, (enabled) ? 0x01 : 0x00); // 168 IDcmd_set_sensor
	}
	
	public IDSetSensor(final byte[] data) {
		super((short) 0x00a8, data); // 168 IDcmd_set_sensor
	}	
	
	public boolean isEnabled() {
		return getIntValue() == 0x01;
	}	
}
