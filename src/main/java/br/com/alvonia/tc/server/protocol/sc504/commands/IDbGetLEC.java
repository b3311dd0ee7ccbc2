package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDbGetLEC extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDbGetLEC() {
		super((short) 0x0043); // 67 IDcmd_bop_get_lec
	}
}
