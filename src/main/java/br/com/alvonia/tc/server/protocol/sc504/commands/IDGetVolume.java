/*
 * Defines a payload-free request with command id 0x00b2 via VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGetVolume extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGetVolume() {
		super((short) 0x00b2); // 178
	}
}
