/*
 * Defines a payload-free request with command id 0x0067, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvDeletePreImg extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvDeletePreImg() {
		super((short) 0x0067); // 103 IDcmd_delete_preimg
	}
}
