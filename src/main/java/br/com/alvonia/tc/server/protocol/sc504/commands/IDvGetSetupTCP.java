/*
 * Defines a payload-free request with command id 0x0019, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvGetSetupTCP extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvGetSetupTCP() {
		super((short) 0x0019); // 25 IDcmd_get_setup_tcp
	}
}
