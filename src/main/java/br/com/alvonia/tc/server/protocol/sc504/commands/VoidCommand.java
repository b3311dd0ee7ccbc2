/*
 * A command without payload.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class VoidCommand extends Tc504Command {
	private static final long serialVersionUID = 1L;

	/**
	 * The payload is always empty here, because this constructor calls the id-only Tc504Command
	 * constructor.
	 */
	public VoidCommand(final short commandId) {
		super(commandId);
	}

	@Override
	public String toString() {
		// Prints only the class name, leaving out the id and the zero byte count.
		return getClass().getSimpleName();
	}
}
