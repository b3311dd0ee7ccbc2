/*
 * Defines a payload-free request with command id 0x0099, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvGetSetupWiFi extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvGetSetupWiFi() {
		super((short) 0x0099); // 153 IDcmd_get_setup_wifi
	}
}
