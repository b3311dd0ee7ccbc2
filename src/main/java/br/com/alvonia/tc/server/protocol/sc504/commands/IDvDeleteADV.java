/*
 * Defines a payload-free request with command id 0x0065, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvDeleteADV extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvDeleteADV() {
		super((short) 0x0065); // 101 IDcmd_delete_adv
	}
}
