/*
 * Defines a payload-free request with command id 0x00bc, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDCleanExternalMem extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDCleanExternalMem() {
		super((short) 0x00bc); // 188 IDcmd_clean_external_mem
	}
}
