/*
 * Defines a payload-free request with command id 0x00da, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGetMACAddress extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGetMACAddress() {
		super((short) 0x00da); // 218 IDcmd_get_mac_address
	}
}
