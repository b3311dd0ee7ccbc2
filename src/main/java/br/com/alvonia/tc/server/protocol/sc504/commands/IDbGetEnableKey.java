package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDbGetEnableKey extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDbGetEnableKey() {
		super((short) 0x0033); // 51 IDcmd_bop_get_enable_keys
	}
}
