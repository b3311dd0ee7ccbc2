/*
 * Defines a payload-free request with command id 0x00ae, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGetAudioStatus extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGetAudioStatus() {
		super((short) 0x00ae); // 174 IDcmd_get_audio_status
	}
}
