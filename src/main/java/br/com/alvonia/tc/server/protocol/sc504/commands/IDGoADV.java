/*
 * Defines a payload-free request with command id 0x002b, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGoADV extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGoADV() {
		super((short) 0x002b); // 43 IDcmd_go_adv
	}
}
