/*
 * Declares the events an SC504 server reports on top of the generic TCP server callbacks: a
 * connection finishing its handshake, a command being written to a connection, and a command
 * arriving from one. The nested adapter inherits the TCP adapter and gives all three empty bodies,
 * so a listener overrides only the events it needs.
 */
package br.com.alvonia.tc.server.protocol.sc504.listener;

import br.com.alvonia.tc.server.protocol.sc504.Sc504Connection;
import br.com.alvonia.tc.server.protocol.sc504.Sc504Server;
import br.com.alvonia.tc.server.protocol.sc504.commands.Tc504Command;
import br.org.reconcavo.event.comm.socket.TcpServerListener;

public interface Sc504ServerListener extends TcpServerListener {

	void onHandshakeComplete(Sc504Server server, Sc504Connection connection);

	void onCommandWrite(Sc504Server server, Sc504Connection connection, Tc504Command command);

	void onCommandReceived(Sc504Server server, Sc504Connection connection, Tc504Command command);

	public static class Sc504ServerAdapter extends TcpServerListener.TcpServerAdapter implements Sc504ServerListener {

		@Override
		public void onHandshakeComplete(Sc504Server server, Sc504Connection connection) {

		}

		@Override
		public void onCommandWrite(Sc504Server server, Sc504Connection connection, Tc504Command command) {

		}

		@Override
		public void onCommandReceived(Sc504Server server, Sc504Connection connection, Tc504Command command) {

		}

	}
}
