/*
 * Request for command 0x00ac holding a 32-bit on/off flag. True encodes as 1, and any nonzero
 * parsed value reads as enabled.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDSetAudio extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public IDSetAudio(boolean enabled) {
		super((short) 0x00ac, (enabled) ? 0x01 : 0x00); // 172 IDcmd_set_audio
	}
	
	public IDSetAudio(byte[] data) {
		super((short) 0x00ac, data); // 172 IDcmd_set_audio
	}	
	
	public boolean isEnabled() {
		return getIntValue() != 0x00;
	}	
}
