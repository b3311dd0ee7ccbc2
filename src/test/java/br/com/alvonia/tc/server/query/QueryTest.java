/*
 * Runs full barcode queries end to end against the shared program server, with a simulated
 * terminal that scans a barcode and inspects what comes back. Products are saved through the
 * application's DAO under a barcode built from System.nanoTime, so each call gets its own key in
 * the shared catalogue. Tests compare the default answer with GenerateImage output, check a custom
 * layout registered through GifQueryBPG2, and follow audio queries whose WAV the terminal writes
 * into the temporary directory.
 */
package br.com.alvonia.tc.server.query;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.alvonia.tc.server.Application;
import br.com.alvonia.tc.server.TestServer;
import br.com.alvonia.tc.server.customer.GenerateImage;
import br.com.alvonia.tc.server.customer.GifQueryBPG2;
import br.com.alvonia.tc.server.dao.Product;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDbReadScanner;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDbSetTimeExhib;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvShowImg;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvShowText;
import br.com.alvonia.tc.server.protocol.sc504.commands.Tc504Command;
import br.com.alvonia.tc.server.util.FileUtilities;
import br.com.alvonia.tc.terminal.Sc504Terminal;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QueryTest {

	@TempDir
	File tmp;

	@BeforeAll
	static void startTheProgram() throws Exception {
		// Starts the shared program once for the whole class; the returned port is fetched again
		// in each test.
		TestServer.port();
	}

	static Product product(String description) {
		// A nanoTime barcode keeps repeated calls from clashing with barcodes already saved in the
		// shared catalogue.
		Product product = new Product(String.valueOf(System.nanoTime()), description, "R$ 24,90", "R$ 21,90");
		Application.getProductDao().save(product);
		return product;
	}

	static BufferedImage image(IDvShowImg command) throws Exception {
		// The payload of IDvShowImg is an encoded image file, so ImageIO can decode it directly.
		return ImageIO.read(new ByteArrayInputStream(command.getSerializedData()));
	}

	/** The payload of the next IDvPlayAudio frame. */
	static byte[] audio(Sc504Terminal terminal) throws Exception {
		Tc504Command command;
		while ((command = terminal.poll(10000)) != null) {
			// Other commands, such as the image sent first, are skipped; each poll waits up to 10
			// seconds.
			if (command.getId() == 0x00d0) {
				return command.getSerializedData();
			}
		}
		throw new AssertionError("No IDvPlayAudio");
	}

	@Test
	void foundProductComesBackAsItsDefaultImage() throws Exception {
		Product product = product("ARROZ TIPO 1 PARBOILIZADO 5KG");
		try (Sc504Terminal terminal = TestServer.terminal(TestServer.port())) {
			terminal.send(new IDbReadScanner(product.getBarcode()));
			IDvShowImg answer = terminal.poll(IDvShowImg.class, 10000);
			// The answer must equal, byte for byte, a freshly rendered 320x240 standard image of
			// the same description and prices.
			assertArrayEquals(new GenerateImage(product.getDescription(), "R$ 24,90", "R$ 21,90", 320, 240).getQueryImageStandard(),
					answer.getSerializedData());
			assertEquals(320, image(answer).getWidth());
			assertEquals(240, image(answer).getHeight());
		}
	}

	@Test
	void customLayoutSetsItsTimeAndDrawsOnItsPicture() throws Exception {
		Product product = product("CAFE");
		File picture = new File(tmp, "fundo.png");
		BufferedImage blue = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = blue.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ImageIO.write(blue, "png", picture);
		// setQueryGif returns true once the layout is stored for this barcode and terminal type;
		// the trailing "7" is the exhibition time checked below.
		assertTrue(new GifQueryBPG2(product.getBarcode(), picture.getPath(), "SansSerif", 30, 20, 20, 12, 12,
				"RED", "YELLOW", "WHITE", "GREEN", "LIME", 10, 60, 10, 120, 10, 180, 200, 120, 200, 180, "7",
				TerminalType.TC_506_MIDIA).setQueryGif());

		try (Sc504Terminal terminal = TestServer.terminal(TestServer.port())) {
			terminal.send(new IDbReadScanner(product.getBarcode()));
			// The layout's exhibition time arrives as IDbSetTimeExhib before the image.
			assertEquals(7, terminal.poll(IDbSetTimeExhib.class, 10000).getExhibitionTime());
			BufferedImage image = image(terminal.poll(IDvShowImg.class, 10000));
			// A pixel near the bottom-right corner of the 320x240 frame is still blue, so the
			// 64x48 picture covers the whole frame.
			assertEquals(Color.BLUE.getRGB(), image.getRGB(315, 235));
			// The layout's colours must appear around the given points, which shows the text was
			// drawn over the picture.
			assertTrue(TestServer.hasColor(image, Color.RED, 30, 60));
			assertTrue(TestServer.hasColor(image, Color.YELLOW, 95, 120));
		}
	}

	@Test
	void audioQueryFollowsTheImageWithTheTerminalsVolume() throws Exception {
		// The volume is set before the scan, and the first byte of the audio payload must carry
		// it.
		Application.SETTINGS.setProperty("AUDIO_VOLUME_TC506M", "40");
		Product shortText = product("SAL");
		Product longText = product("BISCOITO RECHEADO DE CHOCOLATE 140G");
		try (Sc504Terminal terminal = TestServer.terminal(TestServer.port(), "audio=on", "out=" + tmp)) {
			File wav = new File(tmp, "queryAudio.wav");
			terminal.send(new IDbReadScanner(shortText.getBarcode()));
			terminal.poll(IDvShowImg.class, 10000);
			assertEquals(40, audio(terminal)[0]);
			// the WAV keeps the rate of the MP3 it was decoded from
			float mp3Rate = AudioSystem.getAudioFileFormat(new File(FileUtilities.getTemporaryAudio(), "Audio.mp3")).getFormat().getSampleRate();
			// The sample rate is compared with the decoded Audio.mp3 in the temporary audio
			// folder.
			assertEquals(mp3Rate, AudioSystem.getAudioFileFormat(wav).getFormat().getSampleRate());
			long shortLength = wav.length();

			terminal.send(new IDbReadScanner(longText.getBarcode()));
			audio(terminal);
			// The same WAV file is overwritten, and the longer description yields a longer file.
			assertTrue(wav.length() > shortLength);
		}
	}

	@Test
	void unknownBarcodeWithAudioOnIsShownAndSpoken() throws Exception {
		try (Sc504Terminal terminal = TestServer.terminal(TestServer.port(), "audio=on", "out=" + tmp)) {
			terminal.send(new IDbReadScanner("0000"));
			assertEquals("Product not found", terminal.poll(IDvShowText.class, 10000).getArgDisplayText().getText());
			audio(terminal);
			// A product that is not found still produces a WAV with at least one frame.
			assertTrue(AudioSystem.getAudioFileFormat(new File(tmp, "queryAudio.wav")).getFrameLength() > 0);
		}
	}
}
