/*
 * The SC504 server: a TCP server whose connections are SC504 terminals. On each new connection it
 * runs the handshake, then reads frames into commands and hands them to its listeners. It answers
 * IDvLive itself, flips a connection's live timer on RIDvAlwaysLive, and saves a file a terminal
 * returns (frame 98) before handing it on as RIDvRecvFile.
 */
package br.com.alvonia.tc.server.protocol.sc504;

import br.com.alvonia.tc.server.Application;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDGetAudioQuery;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDGetMACAddress;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDGetVersion;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvGetUID;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDGetAudioQuery;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDGetMACAddress;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDGetVersion;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvAlwaysLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvGetUID;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvRecvFile;
import br.com.alvonia.tc.server.protocol.sc504.commands.Sc504CommDefs;
import br.com.alvonia.tc.server.protocol.sc504.commands.Tc504Command;
import br.com.alvonia.tc.server.protocol.sc504.listener.Sc504ServerListener;
import br.com.alvonia.tc.server.util.Util;
import br.org.reconcavo.event.comm.socket.SocketConnection;
import br.org.reconcavo.event.comm.socket.TcpServer;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Sc504Server extends TcpServer {

	private static final short ID_RECV_FILE = 98;
	private static final int FILENAME_SIZE = 128;

	private final List<Sc504ServerListener> listeners = new CopyOnWriteArrayList<>();

	public Sc504Server(int port) {
		super(port);
	}

	public void addListener(Sc504ServerListener listener) {
		listeners.add(listener);
		super.addListener(listener);
	}

	@Override
	protected SocketConnection createConnection(Socket socket) throws IOException {
		return new Sc504Connection(this, socket);
	}

	@Override
	protected void handleConnection(SocketConnection client) throws IOException {
		Sc504Connection connection = (Sc504Connection) client;
		handshake(connection);
		for (Sc504ServerListener listener : listeners) {
			listener.onHandshakeComplete(this, connection);
		}
		connection.startLiveTimer(Application.SETTINGS.getInt("LIVE_INTERVAL_MS", 30000));
		Tc504Command command;
		while ((command = read(connection)) != null) {
			dispatch(connection, command);
		}
	}

	/**
	 * Asks the terminal who it is, its firmware, its MACs and its audio query state, each answer
	 * waited for at most HANDSHAKE_TIMEOUT_MS. The model is known once it ends, even cut short.
	 */
	private void handshake(Sc504Connection connection) throws IOException {
		Sc504Connection.Terminal terminal = connection.getTerminal();
		String name = "";
		try {
			RIDvGetUID uid = request(connection, new IDvGetUID(), RIDvGetUID.class);
			if (uid != null) {
				name = uid.getTerminalName().trim();
				int space = name.indexOf(' ');
				terminal.terminalVersion = (space < 0) ? "" : name.substring(space + 1).trim();
			}
			RIDGetVersion version = request(connection, new IDGetVersion(), RIDGetVersion.class);
			if (version != null) {
				terminal.firmwareVersion = version.getFirmwareVersion();
			}
			RIDGetMACAddress mac = request(connection, new IDGetMACAddress(), RIDGetMACAddress.class);
			if (mac != null) {
				terminal.macAddress = mac.getMacEth();
				terminal.macWifi = mac.getMacWifi();
			}
			RIDGetAudioQuery audio = request(connection, new IDGetAudioQuery(), RIDGetAudioQuery.class);
			terminal.audioQuery = (audio != null) && audio.isEnabled();
			connection.setReadTimeout(0);
		} finally {
			connection.setTerminalType(TerminalType.fromTerminalName(name));
		}
	}

	/**
	 * Sends the request and returns the answer of that class, or null when none came in time;
	 * other commands arriving meanwhile are dispatched as usual.
	 */
	private <T extends Tc504Command> T request(Sc504Connection connection, Tc504Command request, Class<T> answer) throws IOException {
		connection.send(request);
		long deadline = System.currentTimeMillis() + Application.SETTINGS.getInt("HANDSHAKE_TIMEOUT_MS", 3000);
		long left;
		while ((left = deadline - System.currentTimeMillis()) > 0) {
			connection.setReadTimeout((int) left);
			Tc504Command command;
			try {
				command = read(connection);
			} catch (SocketTimeoutException e) {
				return null;
			}
			if (command == null) {
				throw new IOException("Connection closed during the handshake");
			}
			if (answer.isInstance(command)) {
				return answer.cast(command);
			}
			dispatch(connection, command);
		}
		return null;
	}

	private Tc504Command read(Sc504Connection connection) throws IOException {
		Sc504CommDefs.Frame frame = Sc504CommDefs.readFrame(connection.getInputStream());
		if (frame == null) {
			return null;
		}
		return (frame.id() == ID_RECV_FILE) ? receiveFile(frame.payload()) : Sc504CommDefs.toCommand(frame);
	}

	/**
	 * A returned file: its 128-byte name field, then its bytes; a name alone means not found.
	 */
	private RIDvRecvFile receiveFile(byte[] payload) throws IOException {
		String filename = Util.getNullTerminatedString(Arrays.copyOf(payload, FILENAME_SIZE), StandardCharsets.ISO_8859_1);
		if (payload.length <= FILENAME_SIZE) {
			return new RIDvRecvFile(filename);
		}
		File file = File.createTempFile("tc-recv-", "-" + new File(filename).getName());
		Files.write(file.toPath(), Arrays.copyOfRange(payload, FILENAME_SIZE, payload.length));
		return new RIDvRecvFile(filename, file);
	}

	private void dispatch(Sc504Connection connection, Tc504Command command) {
		try {
			if (command instanceof IDvLive) {
				connection.send(new RIDvLive());
			} else if (command instanceof RIDvAlwaysLive) {
				connection.toggleLiveTimer();
			}
			for (Sc504ServerListener listener : listeners) {
				listener.onCommandReceived(this, connection, command);
			}
		} catch (RuntimeException e) {
			fireError(e);
		}
	}

	void fireCommandWrite(Sc504Connection connection, Tc504Command command) {
		for (Sc504ServerListener listener : listeners) {
			listener.onCommandWrite(this, connection, command);
		}
	}
}
