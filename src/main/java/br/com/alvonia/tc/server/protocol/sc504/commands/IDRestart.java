/*
 * Request for command 0x0079 that always sends one fixed 32-bit constant as its payload. Its
 * toString prints only the class name.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDRestart extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public IDRestart() {
		super((short) 0x0079, 0x5A33A5CC); // 121 IDcmd_restart
	}
	
	@Override
	public String toString() {
		return IDRestart.class.getSimpleName();
	}
}
