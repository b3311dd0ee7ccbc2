/*
 * Defines a payload-free request with command id 0x00aa, built through VoidCommand.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDGetSensorStatus extends VoidCommand implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;

	public IDGetSensorStatus() {
		super((short) 0x00aa); // 170 IDcmd_get_sensor_status
	}
}
