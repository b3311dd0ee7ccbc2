package br.com.alvonia.tc.server;

import br.com.alvonia.tc.terminal.Sc504Terminal;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: the program started once through Application.main, terminals connected to a
 * server, and the log lines printed meanwhile.
 */
public final class TestServer {

	private static int port;

	private TestServer() {
	}

	/** Sets the short intervals the tests use, saved in the settings file. */
	public static void settings() {
		Application.SETTINGS.setProperty("PORT_504", 0);
		Application.SETTINGS.setProperty("LIVE_INTERVAL_MS", 300);
		Application.SETTINGS.setProperty("HANDSHAKE_TIMEOUT_MS", 1000);
	}

	/** The port of the program, started by Application.main on the first call. */
	public static synchronized int port() throws IOException {
		if (port == 0) {
			settings();
			Application.main(new String[0]);
			port = Application.SETTINGS.getInt("LAST_PORT_504", 0);
		}
		return port;
	}

	/** A terminal stand-in on that port with options "key=value", once greeted. */
	public static Sc504Terminal terminal(int port, String... options) throws Exception {
		Map<String, String> map = new HashMap<>();
		for (String option : options) {
			map.put(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
		}
		Sc504Terminal terminal = new Sc504Terminal("127.0.0.1", port, map);
		if (!terminal.awaitHandshake(10000)) {
			throw new IllegalStateException("No handshake");
		}
		return terminal;
	}

	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

	/** Whether a pixel of that colour lies in the rows fromY to toY, left half of the image. */
	public static boolean hasColor(BufferedImage image, Color color, int fromY, int toY) {
		for (int y = fromY; y <= toY; y++) {
			for (int x = 0; x < image.getWidth() / 2; x++) {
				if (image.getRGB(x, y) == color.getRGB()) {
					return true;
				}
			}
		}
		return false;
	}

	/** Keeps what is printed on standard output, which still shows it, until closed. */
	public static class LogCapture implements AutoCloseable {
		private final PrintStream original = System.out;
		private final ByteArrayOutputStream kept = new ByteArrayOutputStream();

		public LogCapture() {
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public synchronized void write(int b) {
					kept.write(b);
					original.write(b);
				}
			}, true));
		}

		public synchronized String text() {
			return kept.toString();
		}

		public boolean waitFor(String text) throws InterruptedException {
			return TestServer.waitFor(() -> text().contains(text));
		}

		@Override
		public void close() {
			System.setOut(original);
		}
	}
}
