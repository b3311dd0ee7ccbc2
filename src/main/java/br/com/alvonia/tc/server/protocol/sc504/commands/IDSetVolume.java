/*
 * Request for command 0x00b0 carrying the volume as a 32-bit little-endian integer, passed through
 * unchanged.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDSetVolume extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public IDSetVolume(int volume) {
		super((short) 0x00b0, volume); // 176 IDcmd_set_volume
	}
	
	public IDSetVolume(final byte[] data) {
		super((short) 0x00b0, data); // 176 IDcmd_set_volume
	}
	
	public int getVolume() {
		return getIntValue();
	}
}
