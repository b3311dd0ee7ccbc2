/*
 * Defines a payload-free request with command id 0x00d8, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGetVersion extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGetVersion() {
		super((short) 0x00d8); // 216 IDcmd_get_version
	}
}
