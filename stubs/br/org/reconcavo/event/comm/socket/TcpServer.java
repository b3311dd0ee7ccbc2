/*
 * Stand-in for the TCP server of the reconcavo event/comm library, which no registry serves. It
 * binds a port (0 = any free one), accepts on its own thread, makes a connection object for each
 * socket through createConnection, serves each connection on its own thread through
 * handleConnection, and tells its listeners when it starts, stops, fails or loses a client.
 */
package br.org.reconcavo.event.comm.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TcpServer {

	private final int port;
	private final List<TcpServerListener> listeners = new CopyOnWriteArrayList<>();
	private final Set<SocketConnection> connections = ConcurrentHashMap.newKeySet();
	private volatile ServerSocket serverSocket;

	public TcpServer(int port) {
		this.port = port;
	}

	public void addListener(TcpServerListener listener) {
		listeners.add(listener);
	}

	public synchronized void start() throws IOException {
		serverSocket = new ServerSocket(port);
		new Thread(this::acceptLoop, "tcp-server-" + getLocalPort()).start();
		for (TcpServerListener listener : listeners) {
			listener.onStart(this);
		}
	}

	public synchronized void stop() {
		if (serverSocket == null || serverSocket.isClosed()) {
			return;
		}
		try {
			serverSocket.close();
		} catch (IOException e) {
			fireError(e);
		}
		for (SocketConnection connection : connections) {
			connection.close();
		}
		for (TcpServerListener listener : listeners) {
			listener.onStop(this);
		}
	}

	public Integer getLocalPort() {
		return serverSocket == null ? null : serverSocket.getLocalPort();
	}

	protected SocketConnection createConnection(Socket socket) throws IOException {
		return new SocketConnection(socket);
	}

	/**
	 * Serves one connection until its peer closes it; the default reads and drops everything.
	 */
	protected void handleConnection(SocketConnection connection) throws IOException {
		while (connection.getInputStream().read() >= 0) {
			// nothing to do
		}
	}

	protected void fireError(Throwable error) {
		for (TcpServerListener listener : listeners) {
			listener.onError(this, error);
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				SocketConnection connection = createConnection(socket);
				connections.add(connection);
				new Thread(() -> serve(connection), "tcp-client-" + socket.getRemoteSocketAddress()).start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					fireError(e);
				}
			}
		}
	}

	private void serve(SocketConnection connection) {
		try {
			handleConnection(connection);
		} catch (IOException e) {
			// the peer is gone: reported as a client drop below
		} catch (RuntimeException e) {
			fireError(e);
		} finally {
			connection.close();
			connections.remove(connection);
			for (TcpServerListener listener : listeners) {
				listener.onClientDrop(this, connection);
			}
		}
	}
}
