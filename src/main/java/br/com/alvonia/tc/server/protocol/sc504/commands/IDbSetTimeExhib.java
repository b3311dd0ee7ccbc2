/*
 * Request for command 0x0027 carrying an exhibition time as a 16-bit value through WordCommand.
 * toString reports it in seconds, e.g. "IDbSetTimeExhib (exhibition time: 5 s)".
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDbSetTimeExhib extends WordCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDbSetTimeExhib(final short time) {
		super((short) 0x0027, time); // 39 IDcmd_bop_set_time_exhib
	}
	
	public IDbSetTimeExhib(final byte[] data) {
		super((short) 0x0027, data); // 39 IDcmd_bop_set_time_exhib
	}
	
	public short getExhibitionTime() {
		return super.getShortValue();
	}
	
	@Override
	public String toString() {
		return String.format("%s (exhibition time: %s s)", getClass().getSimpleName(), getExhibitionTime());
	}	
}
