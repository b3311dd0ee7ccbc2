/*
 * Request for command 0x00d2 holding a 32-bit on/off flag. True encodes as 1, while any nonzero
 * value parsed from bytes reads as enabled.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDSetAudioQuery extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public IDSetAudioQuery(boolean enabled) {
		super((short) 0x00d2, (enabled) ? 0x01 : 0x00); // 210 IDcmd_set_audio_query
	}
	
	public IDSetAudioQuery(byte[] data) {
		super((short) 0x00d2, data); // 210 IDcmd_set_audio_query
	}	
	
	public boolean isEnabled() {
		return getIntValue() != 0x00;
	}		
}
