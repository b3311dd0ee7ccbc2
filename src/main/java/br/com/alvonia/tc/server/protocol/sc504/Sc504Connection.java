/*
 * One SC504 terminal connected to the server. It sends commands as frames, files through
 * sendFile, and IDvLive at an interval while its live timer is active; it holds what the
 * handshake learnt about the terminal.
 */
package br.com.alvonia.tc.server.protocol.sc504;

import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvSendFile;
import br.com.alvonia.tc.server.protocol.sc504.commands.Sc504CommDefs;
import br.com.alvonia.tc.server.protocol.sc504.commands.Tc504Command;
import br.org.reconcavo.event.comm.DataBuffer;
import br.org.reconcavo.event.comm.socket.SocketConnection;
import br.org.reconcavo.j18n.J18N;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

public class Sc504Connection extends SocketConnection {

	/**
	 * What a terminal reported in the handshake; empty texts for what it did not answer.
	 */
	public static class Terminal {
		String terminalVersion = "";
		String firmwareVersion = "";
		String macAddress = "";
		String macWifi = "";
		boolean audioQuery;

		public String getTerminalVersion() {
			return terminalVersion;
		}

		public String getFirmwareVersion() {
			return firmwareVersion;
		}

		public String getMacAddress() {
			return macAddress;
		}

		public String getMacWifi() {
			return macWifi;
		}

		public boolean isAudioQuery() {
			return audioQuery;
		}

		public String getLogAudioStatus() {
			return audioQuery ? J18N.tr("Enabled") : J18N.tr("Disabled");
		}
	}

	private final Sc504Server server;
	private final Terminal terminal = new Terminal();
	private final Timer liveTimer = new Timer(true);
	private volatile TerminalType terminalType;
	private volatile boolean liveTimerActive = true;

	public Sc504Connection(Sc504Server server, Socket socket) throws IOException {
		super(socket);
		this.server = server;
	}

	/** Null until the handshake names the terminal's model. */
	public TerminalType getTerminalType() {
		return terminalType;
	}

	void setTerminalType(TerminalType terminalType) {
		this.terminalType = terminalType;
	}

	public Terminal getTerminal() {
		return terminal;
	}

	public boolean isLiveTimerActive() {
		return liveTimerActive;
	}

	/**
	 * A terminal that switched its always-live mode keeps the line alive itself, or no more.
	 */
	void toggleLiveTimer() {
		liveTimerActive = !liveTimerActive;
	}

	void startLiveTimer(long intervalMillis) {
		liveTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				try {
					if (liveTimerActive) {
						send(new IDvLive());
					}
				} catch (UncheckedIOException e) {
					cancel();
				}
			}
		}, intervalMillis, intervalMillis);
	}

	public void send(Tc504Command command) {
		try {
			write(Sc504CommDefs.toFrame(command));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.fireCommandWrite(this, command);
	}

	/**
	 * Sends the command's header, its 128-byte destination path field and the file's bytes.
	 */
	public void sendFile(IDvSendFile command) {
		try {
			byte[] path = new DataBuffer().putString(command.getDestPath(), IDvSendFile.ARG_FILENAME_SIZE).readBytes();
			write(command.getHeader(), path, Files.readAllBytes(command.getFile().toPath()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.fireCommandWrite(this, command);
	}

	@Override
	public void close() {
		liveTimer.cancel();
		super.close();
	}
}
