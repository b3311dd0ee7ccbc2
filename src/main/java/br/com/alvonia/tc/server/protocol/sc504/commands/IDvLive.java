/*
 * Defines a payload-free request with command id 0x0011 via VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvLive extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvLive() {
		super((short) 0x0011); // 17 IDcmd_vrf_setup_live
	}
}
