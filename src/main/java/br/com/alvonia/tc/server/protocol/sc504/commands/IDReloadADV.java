/*
 * Defines a payload-free request with command id 0x0075, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDReloadADV extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDReloadADV() {
		super((short) 0x0075);  // 117 IDcmd_reload_adv
	}
}
