/*
 * Tests the query images: GenerateImage's default layout as GIF and JPEG, its text wrapping and
 * centring, a custom layout with named colours, the preview dialog, the custom layouts
 * GifQueryBPG2 keeps per barcode and terminal type, and the named paths StoreTerminalImage keeps.
 * Images are checked by decoding the produced bytes with ImageIO and scanning pixels. textBands
 * finds the bands of rows holding text, and textColumns finds how far a band reaches left and
 * right.
 */
package br.com.alvonia.tc.server.customer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import br.com.alvonia.tc.server.TestServer;
import br.com.alvonia.tc.server.customer.midia504.StoreTerminalImage;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.util.BDUtils;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageTest {

	@TempDir
	File tmp;

	/**
	 * ImageIO picks the decoder from the bytes, so one helper reads both the GIF and the JPEG
	 * output; it returns null when no reader accepts them.
	 */
	static BufferedImage read(byte[] bytes) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(bytes));
	}

	/** The [first, last] rows of each band of rows holding text (any opaque, non-white pixel). */
	static List<int[]> textBands(BufferedImage image) {
		List<int[]> bands = new ArrayList<>();
		for (int y = 0; y < image.getHeight(); y++) {
			boolean text = false;
			for (int x = 0; x < image.getWidth() && !text; x++) {
				int argb = image.getRGB(x, y);
				// A pixel counts as text when its alpha is above zero and its RGB is not pure
				// white; e.g. 0xFF000000 counts, while 0x00000000 and 0xFFFFFFFF do not.
				text = (argb >>> 24) > 0 && (argb & 0xffffff) != 0xffffff;
			}
			// A blank row starts a new band; e.g. with a band ending at row 40, text in row 41
			// extends it, but text in row 42 after a blank row 41 opens a new one.
			if (text && (bands.isEmpty() || bands.get(bands.size() - 1)[1] < y - 1)) {
				bands.add(new int[] {y, y});
			} else if (text) {
				bands.get(bands.size() - 1)[1] = y;
			}
		}
		return bands;
	}

	/** Columns of the leftmost and rightmost text pixels in rows from to to. */
	static int[] textColumns(BufferedImage image, int[] rows) {
		int left = image.getWidth();
		int right = -1;
		for (int y = rows[0]; y <= rows[1]; y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Unlike textBands, this counts every pixel whose alpha is above zero, white ones
				// included.
				if ((image.getRGB(x, y) >>> 24) > 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
		}
		// When no pixel in those rows qualifies, the result is {width, -1}.
		return new int[] {left, right};
	}

	@Test
	void defaultLayoutEncodesTheSameImageAsGifAndJpeg() throws Exception {
		GenerateImage image = new GenerateImage("CAFE TORRADO 500G", "R$ 15,90", "R$ 13,90", 320, 240);
		BufferedImage gif = read(image.getQueryImageStandard());
		assertEquals(320, gif.getWidth());
		assertArrayEquals(image.getQueryImageStandard(), image.getQueryImage());
		byte[] jpeg = image.getQueryImageJpgStandard();
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertEquals((byte) 0xff, jpeg[0]);
		assertEquals((byte) 0xd8, jpeg[1]);
		BufferedImage decoded = read(jpeg);
		assertEquals(240, decoded.getHeight());
		// ORing in 0x0f0f0f hides JPEG noise in the low four bits of each channel; e.g. 0xFFF8F8F8
		// becomes 0xFFFFFFFF, which is Color.WHITE's RGB.
		assertEquals(Color.WHITE.getRGB(), decoded.getRGB(0, 0) | 0x0f0f0f);
		image.getFileQueryImage();
		// getFileQueryImage writes QueryImage.bmp in the working directory, not in tmp.
		assertTrue(new File("QueryImage.bmp").length() > 0);
	}

	@Test
	void descriptionWrapsCentredAndPricesTakeTheNextLine() throws Exception {
		BufferedImage oneLine = read(new GenerateImage("SAL", "R$ 2,00", "", 320, 240).getQueryImageStandard());
		List<int[]> bands = textBands(oneLine);
		// A short description gives one band of text and the prices a second one.
		assertEquals(2, bands.size());
		int[] columns = textColumns(oneLine, bands.get(0));
		// each line keeps a trailing space, which counts in the width that centres it
		assertTrue(Math.abs(columns[0] - (319 - columns[1])) <= 12, "centred");

		BufferedImage wrapped = read(new GenerateImage("LEITE CONDENSADO MOCA 395G", "R$ 7,49", "R$ 6,99", 320, 240).getQueryImageStandard());
		// The longer description adds one band over the short case, for three in all.
		assertEquals(3, textBands(wrapped).size());

		BufferedImage longPrice = read(new GenerateImage("SAL", "R$ 2,00", "PROMOCAO-IMPERDIVEL-SO-HOJE", 320, 240).getQueryImageStandard());
		// A very long second price adds no band beyond the short case's two.
		assertEquals(2, textBands(longPrice).size());

		// The two images must be byte for byte equal, so a blank description is drawn as
		// BDUtils.NO_DESCRIPTION.
		assertArrayEquals(new GenerateImage(BDUtils.NO_DESCRIPTION, "R$ 1,00", "", 320, 240).getQueryImageStandard(),
				new GenerateImage("  ", "R$ 1,00", "", 320, 240).getQueryImageStandard());
	}

	@Test
	void customLayoutDrawsNamedColoursAndBlackForUnknownNames() throws Exception {
		File picture = new File(tmp, "fundo.png");
		BufferedImage grey = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 24; y++) {
				grey.setRGB(x, y, Color.GRAY.getRGB());
			}
		}
		ImageIO.write(grey, "png", picture);
		// PINK is not a NamedColor name; the test name expects unknown names to be drawn in black.
		GenerateImage image = new GenerateImage(picture.getPath(), "SansSerif", 30, 30, 30, 30, 30,
				"WATER", "PINK", "GREY", "TRANSPARENT", "GREY", 10, 50, "CAFE", 10, 120, 170, 120, "1,99", "", 10, 200, 170, 200,
				"PROMO", "", BufferedImage.TYPE_INT_RGB);
		BufferedImage drawn = read(image.getQueryImage());
		assertEquals(320, drawn.getWidth());
		// The picture is only 32 x 24, yet the bottom-right pixel of the 320-wide image is still
		// grey.
		assertEquals(Color.GRAY.getRGB(), drawn.getRGB(319, 239));
		// hasColor scans only the left half of each row, from the row range given up to the text's
		// y.
		assertTrue(TestServer.hasColor(drawn, new Color(28, 163, 236), 25, 50));
		assertTrue(TestServer.hasColor(drawn, Color.BLACK, 95, 120));
		assertTrue(TestServer.hasColor(drawn, Color.WHITE, 175, 200));
	}

	@Test
	void showQueryImageOpensADialog() throws Exception {
		// The test is skipped rather than failed where no display exists.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		GenerateImage image = new GenerateImage("CAFE", "R$ 1,00", "", 320, 240);
		// showQueryImage runs on its own thread; after the dialog is disposed, join checks that
		// the call has returned.
		Thread shown = new Thread(image::showQueryImage);
		shown.start();
		assertTrue(TestServer.waitFor(() -> dialog() != null));
		assertEquals("Imagem gerada - TC Server", dialog().getTitle());
		dialog().dispose();
		shown.join(10000);
		assertFalse(shown.isAlive());
	}

	/**
	 * The first showing Dialog among the program's windows, or null when none is open.
	 */
	static Dialog dialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof Dialog && window.isShowing()) {
				return (Dialog) window;
			}
		}
		return null;
	}

	@Test
	void customLayoutsAreKeptPerBarcodeAndTerminalType() {
		// A barcode taken from nanoTime keeps this test apart from layouts that earlier runs
		// saved.
		String barcode = String.valueOf(System.nanoTime());
		GifQueryBPG2 layouts = new GifQueryBPG2();
		assertTrue(layout(barcode, "9").setQueryGif());
		assertTrue(layouts.searchGif(barcode, TerminalType.GB_600));
		assertEquals(9, layouts.getTime());
		// Layouts are kept per terminal type, so the GB_600 layout is not found for TC_506_MIDIA.
		assertFalse(layouts.searchGif(barcode, TerminalType.TC_506_MIDIA));

		// Saving again for the same barcode and type replaces the layout, so the time read back
		// changes from 9 to 4.
		assertTrue(layout(barcode, "4").setQueryGif());
		assertTrue(layouts.searchGif(barcode, TerminalType.GB_600));
		assertEquals(4, layouts.getTime());

		assertTrue(layouts.deleteQueryGif(barcode, TerminalType.GB_600));
		// A second delete of the same layout returns false.
		assertFalse(layouts.deleteQueryGif(barcode, TerminalType.GB_600));
		assertFalse(layouts.searchGif(barcode, TerminalType.GB_600));
	}

	static GifQueryBPG2 layout(String barcode, String time) {
		// The exhibition time is passed as text, and getTime reads it back as a number; e.g. "9"
		// gives 9.
		return new GifQueryBPG2(barcode, "fundo.png", "SansSerif", 20, 20, 20, 10, 10, "RED", "BLUE", "BLUE", "BLACK", "BLACK",
				10, 40, 10, 100, 10, 160, 200, 100, 200, 160, time, TerminalType.GB_600);
	}

	@Test
	void terminalImagesAndPassedParameters() {
		StoreTerminalImage store = new StoreTerminalImage();
		for (int i = 0; i < 12; i++) {
			assertTrue(store.setPath("/img/" + i + ".gif", "img" + i));
		}
		// Setting a path for the existing name img3 returns true, yet getPath still gives the
		// first path.
		assertTrue(store.setPath("/img/other.gif", "img3"));
		assertEquals("/img/11.gif", store.getPath("img11"));
		assertEquals("/img/3.gif", store.getPath("img3"));
		assertTrue(store.deleteFile("img0"));
		assertFalse(store.deleteFile("img0"));
		assertNull(store.getPath("img0"));
		assertTrue(store.listAllPath().startsWith("/img/0.gif\n"));
		assertFalse(store.listAllName().contains("img0\n"));

		// A value set on one PassParameter is read back from a new one, so the values outlive the
		// instance that set them.
		new PassParameter().setFilePath("/img/promo.gif");
		new PassParameter().setFileName("promo.gif");
		assertEquals("/img/promo.gif", new PassParameter().getFilePath());
		assertEquals("promo.gif", new PassParameter().getFileName());
	}
}
