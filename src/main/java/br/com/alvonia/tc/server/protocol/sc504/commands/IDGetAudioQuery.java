/*
 * Defines a payload-free request with command id 0x00d4, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGetAudioQuery extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGetAudioQuery() {
		super((short) 0x00d4); // 212 IDcmd_get_audio_query
	}
}
