/*
 * Defines a payload-free request with command id 0x0029, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvGetTimeExhib extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvGetTimeExhib() {
		super((short) 0x0029); // 41 IDcmd_vrf_get_time_exhib
	}
}
