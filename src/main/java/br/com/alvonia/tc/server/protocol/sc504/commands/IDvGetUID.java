/*
 * Defines a payload-free request with command id 0x001b, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvGetUID extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvGetUID() {
		super((short) 0x001b); // 27 IDcmd_get_uid
	}
}
