/*
 * Stand-in for the TCP server listener of the reconcavo event/comm library, which no registry
 * serves: the server's lifecycle and client-drop callbacks, with an adapter of empty bodies.
 */
package br.org.reconcavo.event.comm.socket;

public interface TcpServerListener {

	void onStart(TcpServer server);

	void onStop(TcpServer server);

	void onError(TcpServer server, Throwable error);

	void onClientDrop(TcpServer server, SocketConnection client);

	public static class TcpServerAdapter implements TcpServerListener {

		@Override
		public void onStart(TcpServer server) {

		}

		@Override
		public void onStop(TcpServer server) {

		}

		@Override
		public void onError(TcpServer server, Throwable error) {

		}

		@Override
		public void onClientDrop(TcpServer server, SocketConnection client) {

		}
	}
}
