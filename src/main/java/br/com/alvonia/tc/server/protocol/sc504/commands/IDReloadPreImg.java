/*
 * Defines a payload-free request with command id 0x0077, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDReloadPreImg extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDReloadPreImg() {
		super((short) 0x0077); // 119 IDcmd_reload_preimg
	}
}
