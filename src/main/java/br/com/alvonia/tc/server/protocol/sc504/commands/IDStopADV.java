package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDStopADV extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDStopADV() {
		super((short) 0x002d); // 45 IDcmd_stop_adv
	}
}
