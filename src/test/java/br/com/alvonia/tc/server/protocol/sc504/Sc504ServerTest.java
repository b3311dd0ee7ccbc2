/*
 * Starts a real SC504 server on a free port for each test, with the production listener plus a
 * Recorder, and drives it through simulated terminals from TestServer.terminal. Recorder turns
 * listener callbacks into a future for the connection that finished its handshake and two queues
 * of received and written commands, so tests can wait on server events instead of sleeping.
 * Captured log text is the main signal for connects, drops and mode changes. Server-side actions
 * go through connection() and are checked on the terminal or in the queues. The scanner test
 * connects to the shared program server from TestServer.port() instead of this one.
 */
package br.com.alvonia.tc.server.protocol.sc504;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.alvonia.tc.server.TestServer;
import br.com.alvonia.tc.server.TestServer.LogCapture;
import br.com.alvonia.tc.server.customer.audio.online.util.Paths;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDbReadScanner;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvRecvFile;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvSendFile;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvShowText;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvAlwaysLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvLive;
import br.com.alvonia.tc.server.protocol.sc504.commands.RIDvRecvFile;
import br.com.alvonia.tc.server.protocol.sc504.commands.Tc504Command;
import br.com.alvonia.tc.server.protocol.sc504.listener.Sc504ServerListener;
import br.com.alvonia.tc.server.protocol.sc504.listener.Sc504ServerListenerImpl;
import br.com.alvonia.tc.terminal.Sc504Terminal;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Sc504ServerTest {

	/** Keeps the connection that finished its handshake and the commands received and written. */
	static class Recorder extends Sc504ServerListener.Sc504ServerAdapter {
		/**
		 * Completed by the first handshake only, because completing a future that is already done
		 * has no effect.
		 */
		final CompletableFuture<Sc504Connection> connection = new CompletableFuture<>();
		/**
		 * Unbounded queues filled from the server's threads and drained by next.
		 */
		final BlockingQueue<Tc504Command> received = new LinkedBlockingQueue<>();
		final BlockingQueue<Tc504Command> written = new LinkedBlockingQueue<>();

		@Override
		public void onHandshakeComplete(Sc504Server server, Sc504Connection c) {
			connection.complete(c);
		}

		@Override
		public void onCommandReceived(Sc504Server server, Sc504Connection c, Tc504Command command) {
			received.add(command);
		}

		@Override
		public void onCommandWrite(Sc504Server server, Sc504Connection c, Tc504Command command) {
			written.add(command);
		}

		<T> T next(BlockingQueue<Tc504Command> queue, Class<T> type) throws InterruptedException {
			Tc504Command command;
			// Commands of other types are discarded, and null is returned only after 10 seconds
			// with no command at all; each poll restarts that wait.
			while ((command = queue.poll(10, TimeUnit.SECONDS)) != null) {
				if (type.isInstance(command)) {
					return type.cast(command);
				}
			}
			return null;
		}
	}

	@TempDir
	File tmp;

	Sc504Server server;
	Recorder recorder = new Recorder();
	LogCapture log;

	@BeforeEach
	void start() throws Exception {
		TestServer.settings();
		// Capture starts before the server so that the startup line with the port is caught.
		log = new LogCapture();
		// Port 0 lets the system pick a free port, which getLocalPort reports.
		server = new Sc504Server(0);
		server.addListener(new Sc504ServerListenerImpl());
		server.addListener(recorder);
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop();
		log.close();
	}

	Sc504Connection connection() throws Exception {
		// Waits up to 10 seconds for the handshake; later calls return the same connection.
		return recorder.connection.get(10, TimeUnit.SECONDS);
	}

	@Test
	void startLogsThePortAndSavesItAndStopLogs() throws Exception {
		int port = server.getLocalPort();
		assertTrue(log.text().contains("SC504 server is running on port " + port));
		Properties saved = new Properties();
		try (InputStream in = new FileInputStream(new File(Paths.getAbsolutePath(), "settings.properties"))) {
			saved.load(in);
		}
		assertEquals(String.valueOf(port), saved.getProperty("LAST_PORT_504"));
		// Stopping here lets the test see the stop line; stop() calls it again after the test.
		server.stop();
		assertTrue(log.text().contains("SC504 server stopped"));
	}

	@Test
	void handshakeLogsTheTerminalAndDropLogsItsType() throws Exception {
		try (Sc504Terminal terminal = TestServer.terminal(server.getLocalPort(), "name=GB-601 2.5", "firmware=3.0",
				"eth=00:11:22:33:44:55", "wifi=66:77:88:99:aa:bb", "layout=35", "audio=on")) {
			// The name "GB-601 2.5" is logged as model "GB 601" and version "2.5", and audio=on
			// shows as "Audio Query Enabled".
			assertTrue(log.waitFor("Terminal connected: 127.0.0.1 (GB 601 - Version 2.5 - Firmware 3.0 - Audio Query Enabled"
					+ " - MAC ETH 00:11:22:33:44:55 - MAC WIFI 66:77:88:99:aa:bb)"));
			assertEquals(TerminalType.GB_601, connection().getTerminalType());
			assertTrue(connection().getTerminal().isAudioQuery());
		}
		// Closing the terminal makes the server log the drop with the enum name of its type.
		assertTrue(log.waitFor("Client drop: 127.0.0.1 (GB_601)"));
	}

	@Test
	void terminalWithoutFirmwareIsLoggedWithoutIt() throws Exception {
		try (Sc504Terminal terminal = TestServer.terminal(server.getLocalPort(), "firmware=")) {
			// With an empty firmware the Firmware part is left out; the terminal's defaults give
			// TC 506 Mídia, version 1.0.0, audio disabled.
			assertTrue(log.waitFor("Terminal connected: 127.0.0.1 (TC 506 Mídia - Version 1.0.0 - Audio Query Disabled - MAC ETH"));
			assertEquals("", connection().getTerminal().getFirmwareVersion());
			assertEquals(TerminalType.TC_506_MIDIA, connection().getTerminalType());
		}
	}

	@Test
	void alwaysLiveTogglesTheLiveTimer() throws Exception {
		try (Sc504Terminal terminal = TestServer.terminal(server.getLocalPort())) {
			// The server sends IDvLive on its own timer; one must arrive within 3 seconds.
			assertNotNull(terminal.poll(IDvLive.class, 3000));
			terminal.send(new RIDvAlwaysLive());
			assertTrue(log.waitFor("Enabled always-live mode for 127.0.0.1 (TC_506_MIDIA)"));
			assertFalse(connection().isLiveTimerActive());
			// Reads until 100 ms pass in silence, so the next poll sees only what was sent after
			// the toggle.
			while (terminal.poll(100) != null) {
				// drain what was sent before the toggle
			}
			// With the live timer off, no IDvLive arrives within a second.
			assertNull(terminal.poll(IDvLive.class, 1000));

			// A second RIDvAlwaysLive switches the mode back and restarts the timer.
			terminal.send(new RIDvAlwaysLive());
			assertTrue(log.waitFor("Disabled always-live mode for 127.0.0.1 (TC_506_MIDIA)"));
			assertTrue(connection().isLiveTimerActive());
			assertNotNull(terminal.poll(IDvLive.class, 3000));
		}
	}

	@Test
	void liveFromTheTerminalIsAnswered() throws Exception {
		try (Sc504Terminal terminal = TestServer.terminal(server.getLocalPort())) {
			terminal.send(new IDvLive());
			assertNotNull(terminal.poll(RIDvLive.class, 5000));
		}
	}

	@Test
	void scannedBarcodeRunsTheTerminalsQuery() throws Exception {
		try (Sc504Terminal terminal = TestServer.terminal(TestServer.port())) {
			// A barcode absent from the catalogue, sent with spaces around it, is answered with
			// text instead of an image.
			terminal.send(new IDbReadScanner(" 0000000000000 "));
			IDvShowText answer = terminal.poll(IDvShowText.class, 10000);
			assertEquals("Product not found", answer.getArgDisplayText().getText());
		}
	}

	@Test
	void filesGoToTheTerminalAndComeBack() throws Exception {
		File out = new File(tmp, "terminal");
		File file = new File(tmp, "promo.txt");
		// Non-ASCII text makes the byte length differ from the character count, and byte lengths
		// are what the test compares.
		Files.writeString(file.toPath(), "promoção de natal");
		// out= sets the folder where the simulated terminal stores files it receives.
		try (Sc504Terminal terminal = TestServer.terminal(server.getLocalPort(), "out=" + out)) {
			IDvSendFile send = new IDvSendFile("/Phoenix/promo.txt", file);
			connection().sendFile(send);
			assertEquals(send, recorder.next(recorder.written, IDvSendFile.class));
			// The transfer counts as done once the terminal's copy has the same byte length.
			assertTrue(TestServer.waitFor(() -> new File(out, "promo.txt").length() == file.length()));

			connection().send(new IDvRecvFile("/Phoenix/promo.txt"));
			// The file comes back as a received RIDvRecvFile whose saved copy must match the
			// original byte for byte.
			RIDvRecvFile back = recorder.next(recorder.received, RIDvRecvFile.class);
			assertEquals("/Phoenix/promo.txt", back.getFilename());
			assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(back.getReceivedFile().toPath()));

			connection().send(new IDvRecvFile("/Phoenix/none.txt"));
			// A path the terminal does not have is answered with a not-found RIDvRecvFile.
			assertFalse(recorder.next(recorder.received, RIDvRecvFile.class).isFound());
		}
	}
}
