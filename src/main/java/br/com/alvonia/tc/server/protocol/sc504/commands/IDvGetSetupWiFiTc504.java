/*
 * Defines a payload-free request with command id 0x0097, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvGetSetupWiFiTc504 extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvGetSetupWiFiTc504() {
		super((short) 0x0097); // 151 IDcmd_get_setup_wifi_tc504
	}
}
