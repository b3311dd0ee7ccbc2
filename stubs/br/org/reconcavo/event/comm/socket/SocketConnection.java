/*
 * Stand-in for the socket connection of the reconcavo event/comm library, which no registry
 * serves: one accepted client socket, its address, a buffered input and synchronized writes.
 */
package br.org.reconcavo.event.comm.socket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class SocketConnection {

	private final Socket socket;
	private final DataInputStream input;
	private final OutputStream output;

	public SocketConnection(Socket socket) throws IOException {
		this.socket = socket;
		this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		this.output = socket.getOutputStream();
	}

	public InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	public DataInputStream getInputStream() {
		return input;
	}

	/**
	 * Reads block for at most millis milliseconds (0 = no limit).
	 */
	public void setReadTimeout(int millis) throws IOException {
		socket.setSoTimeout(millis);
	}

	public synchronized void write(byte[]... parts) throws IOException {
		for (byte[] part : parts) {
			output.write(part);
		}
		output.flush();
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
