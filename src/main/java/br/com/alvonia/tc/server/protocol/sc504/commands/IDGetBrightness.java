/*
 * Defines a payload-free request with command id 0x00b6, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGetBrightness extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGetBrightness() {
		super((short) 0x00b6); // 182
	}
}
