/*
 * Request for command 0x001d carrying a 32-bit flag. True encodes as 1, and only a parsed value of
 * exactly 1 reads back as always-live. toString shows that flag in place of DwordCommand's success
 * text.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDvAlwaysLive extends DwordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvAlwaysLive(final boolean alwaysLive) {
		super((short) 0x001d, (alwaysLive) ? 0x01 : 0x00); // 29 IDcmd_vrf_setup_always_live
	}

	public IDvAlwaysLive(final byte[] data) {
		super((short) 0x001d, data); // 29 IDcmd_vrf_setup_always_live
	}
	
	public boolean isAlwaysLive() {
		return getIntValue() == 0x01;
	}
	
	@Override
	public String toString() {
		return String.format("%s (alwaysLive: %s)", getClass().getSimpleName(), isAlwaysLive());
	}	
}
