/*
 * Request for command 0x0015 carrying a 32-bit flag, built from a boolean (1 or 0) or parsed from
 * raw bytes.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDContinue extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public IDContinue(final boolean accept) {
		super((short) 0x0015, (accept) ? 0x01 : 0x00); // 21 IDcmd_continue
	}
	
	public IDContinue(final byte[] data) {
		super((short) 0x0015, data); // 21 IDcmd_continue
	}
	
	public boolean isAccepted() {
		// Any value other than 1 reads as not accepted.
		return getIntValue() == 0x01;
	}
}
