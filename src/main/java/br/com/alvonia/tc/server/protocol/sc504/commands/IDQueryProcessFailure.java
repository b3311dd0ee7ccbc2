/*
 * Payload-free message with command id 0x00d6, marked as a Tc504Response rather than a request.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDQueryProcessFailure extends VoidCommand implements Tc504Command.Tc504Response {
	private static final long serialVersionUID = 1L;

	public IDQueryProcessFailure() {
		super((short) 0x00d6); // 214 IDcmd_query_process_failure
	}
}
