/*
 * Request for command 0x0021 carrying a 16-bit colour id through WordCommand. toString looks the
 * id up with NamedColor.fromId and prints that entry's name instead of the raw number.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.util.NamedColor;

public class IDvDispClear extends WordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDvDispClear(final short color) {
		super((short) 0x0021, color); // 33 IDcmd_disp_clear
	}
	
	public IDvDispClear(final byte[] data) {
		super((short) 0x0021, data); // 33 IDcmd_disp_clear
	}
	
	public short getColor() {
		return getShortValue();
	}
	
	@Override
	public String toString() {
		return String.format("%s (Color: %s)", getClass().getSimpleName(), NamedColor.fromId(getColor()).name());
	}
}
