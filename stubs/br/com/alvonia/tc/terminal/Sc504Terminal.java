/*
 * Stand-in for an SC504 price-check terminal (a device). It connects to the server, answers the
 * handshake (name, firmware, Ethernet and Wi-Fi MACs, audio query state as its options say) and
 * IDvLive, sends barcodes as IDbReadScanner, can send RIDvAlwaysLive, and prints each command the
 * server sends it. Images (IDvShowImg), audio (IDvPlayAudio) and files (IDvSendFile) are saved
 * in its output folder; a file asked for with IDvRecvFile is returned from that folder (frame 98).
 *
 * java -cp tc-server.jar br.com.alvonia.tc.terminal.Sc504Terminal HOST PORT [--name=TEXT]
 *      [--firmware=TEXT] [--eth=MAC] [--wifi=MAC] [--layout=38|35] [--audio=on|off] [--out=DIR]
 *      [BARCODE...]
 * Then each line typed is a barcode, or "always-live", "wait SECONDS" or "quit".
 */
package br.com.alvonia.tc.terminal;

import br.com.alvonia.tc.server.protocol.sc504.commands.DwordCommand;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDGetAudioQuery;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDGetMACAddress;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDGetVersion;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDbReadScanner;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvGetUID;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvRecvFile;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvShowImg;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDGetMACAddress;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDGetVersion;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvAlwaysLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvGetUID;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.Sc504CommDefs;
import br.com.alvonia.tc.server.protocol.sc504.commands.Tc504Command;
import br.com.alvonia.tc.server.util.Util;
import br.org.reconcavo.event.comm.DataBuffer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Sc504Terminal implements Closeable {

	private static final int NAME_SIZE = 128;
	private static final short ID_PLAY_AUDIO = 0x00d0;
	private static final short ID_SEND_FILE = 99;
	private static final short ID_RECV_FILE_ANSWER = 98;

	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	private final Map<String, String> options;
	private final File outDir;
	private final BlockingQueue<Tc504Command> received = new LinkedBlockingQueue<>();
	private final CountDownLatch handshake = new CountDownLatch(1);
	private int images;

	public Sc504Terminal(String host, int port, Map<String, String> options) throws IOException {
		this.options = options;
		this.outDir = new File(options.getOrDefault("out", "."));
		this.socket = new Socket(host, port);
		this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		this.out = socket.getOutputStream();
		Thread reader = new Thread(this::readLoop, "sc504-terminal");
		reader.setDaemon(true);
		reader.start();
	}

	public synchronized void send(Tc504Command command) throws IOException {
		sendFrame(command.getId(), command.getSerializedData());
	}

	private synchronized void sendFrame(short id, byte[] payload) throws IOException {
		out.write(Sc504CommDefs.toFrame(id, payload));
		out.flush();
	}

	/** Waits until the server has asked the last handshake question. */
	public boolean awaitHandshake(long millis) throws InterruptedException {
		return handshake.await(millis, TimeUnit.MILLISECONDS);
	}

	/** The next command received from the server, or null after millis. */
	public Tc504Command poll(long millis) throws InterruptedException {
		return received.poll(millis, TimeUnit.MILLISECONDS);
	}

	/** The next command of that class received from the server, or null after millis. */
	public <T extends Tc504Command> T poll(Class<T> type, long millis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		Tc504Command command;
		while ((command = poll(deadline - System.currentTimeMillis())) != null) {
			if (type.isInstance(command)) {
				return type.cast(command);
			}
		}
		return null;
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

	private void readLoop() {
		try {
			Sc504CommDefs.Frame frame;
			while ((frame = Sc504CommDefs.readFrame(in)) != null) {
				Tc504Command command = Sc504CommDefs.toCommand(frame);
				handle(command);
				received.add(command);
			}
			System.out.println("Connection closed by the server");
		} catch (IOException e) {
			if (!socket.isClosed()) {
				System.out.println("Connection lost: " + e.getMessage());
			}
		}
	}

	private void handle(Tc504Command command) throws IOException {
		byte[] payload = command.getSerializedData();
		if (command.getId() == ID_PLAY_AUDIO) {
			String name = Util.getNullTerminatedString(Arrays.copyOfRange(payload, 1, 1 + NAME_SIZE));
			File file = save(name, Arrays.copyOfRange(payload, 1 + NAME_SIZE, payload.length));
			System.out.printf("<- IDvPlayAudio (volume %d): %s, %d bytes%n", payload[0], file, file.length());
		} else if (command.getId() == ID_SEND_FILE) {
			String path = Util.getNullTerminatedString(Arrays.copyOf(payload, NAME_SIZE));
			File file = save(new File(path).getName(), Arrays.copyOfRange(payload, NAME_SIZE, payload.length));
			System.out.printf("<- IDvSendFile %s: %s, %d bytes%n", path, file, file.length());
		} else if (command instanceof IDvShowImg) {
			File file = save("image-" + (++images) + ".gif", payload);
			System.out.printf("<- IDvShowImg: %s, %d bytes%n", file, file.length());
		} else {
			System.out.println("<- " + command);
		}
		answer(command);
	}

	private void answer(Tc504Command command) throws IOException {
		if (command instanceof IDvGetUID) {
			send(new RIDvGetUID(macBytes(options.getOrDefault("eth", "00:11:22:33:44:55")),
					options.getOrDefault("name", "TC506M 1.0.0")));
		} else if (command instanceof IDGetVersion) {
			String firmware = options.getOrDefault("firmware", "2.0.1");
			if (!firmware.isEmpty()) {
				send(new RIDGetVersion(firmware.getBytes(StandardCharsets.UTF_8)));
			}
		} else if (command instanceof IDGetMACAddress) {
			String eth = options.getOrDefault("eth", "00:11:22:33:44:55");
			String wifi = options.getOrDefault("wifi", "00:11:22:33:44:56");
			DataBuffer macs = new DataBuffer();
			if ("35".equals(options.get("layout"))) {
				macs.putString(eth).put((byte) ';').putString(wifi);
			} else {
				macs.put((byte) 1).put((byte) eth.length()).putString(eth);
				macs.put((byte) 1).put((byte) wifi.length()).putString(wifi);
			}
			send(new RIDGetMACAddress(macs.readBytes()));
		} else if (command instanceof IDGetAudioQuery) {
			send(new DwordCommand((short) 213, "on".equals(options.get("audio")) ? 1 : 0));
			handshake.countDown();
		} else if (command instanceof IDvLive) {
			send(new RIDvLive());
		} else if (command instanceof IDvRecvFile) {
			byte[] name = Arrays.copyOf(command.getSerializedData(), NAME_SIZE);
			File file = new File(outDir, new File(Util.getNullTerminatedString(name, StandardCharsets.ISO_8859_1)).getName());
			DataBuffer answer = new DataBuffer().put(name);
			if (file.isFile()) {
				answer.put(Files.readAllBytes(file.toPath()));
			}
			sendFrame(ID_RECV_FILE_ANSWER, answer.readBytes());
		}
	}

	private File save(String name, byte[] data) throws IOException {
		outDir.mkdirs();
		File file = new File(outDir, name);
		Files.write(file.toPath(), data);
		return file;
	}

	private static byte[] macBytes(String mac) {
		String[] parts = mac.split(":");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			bytes[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return bytes;
	}

	/** Sends a barcode, RIDvAlwaysLive, or waits, as one typed line says; false on "quit". */
	private boolean command(String line) throws IOException, InterruptedException {
		if (line.equals("quit")) {
			return false;
		} else if (line.equals("always-live")) {
			send(new RIDvAlwaysLive());
		} else if (line.startsWith("wait ")) {
			Thread.sleep(Long.parseLong(line.substring(5).trim()) * 1000);
		} else if (!line.isEmpty()) {
			send(new IDbReadScanner(line));
		}
		return true;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		if (args.length < 2) {
			System.out.println("Usage: Sc504Terminal HOST PORT [--name=TEXT] [--firmware=TEXT] [--eth=MAC] [--wifi=MAC]"
					+ " [--layout=38|35] [--audio=on|off] [--out=DIR] [BARCODE...]");
			return;
		}
		Map<String, String> options = new HashMap<>();
		for (int i = 2; i < args.length; i++) {
			if (args[i].startsWith("--")) {
				int eq = args[i].indexOf('=');
				options.put(args[i].substring(2, eq < 0 ? args[i].length() : eq), eq < 0 ? "" : args[i].substring(eq + 1));
			}
		}
		try (Sc504Terminal terminal = new Sc504Terminal(args[0], Integer.parseInt(args[1]), options)) {
			if (!terminal.awaitHandshake(15000)) {
				System.out.println("No handshake from the server");
			}
			boolean running = true;
			for (int i = 2; i < args.length && running; i++) {
				running = args[i].startsWith("--") || terminal.command(args[i]);
			}
			BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while (running && (line = console.readLine()) != null) {
				running = terminal.command(line.trim());
			}
		}
	}
}
