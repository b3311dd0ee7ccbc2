/*
 * Defines a payload-free request with command id 0x00ba, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDCleanInternalMem extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDCleanInternalMem() {
		super((short) 0x00ba); // 186 IDcmd_clean_internal_mem
	}
}
