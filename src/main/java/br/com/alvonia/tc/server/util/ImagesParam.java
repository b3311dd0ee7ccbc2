/*
 * Drawing parameters of the query images.
 */
package br.com.alvonia.tc.server.util;

import java.awt.Font;

public final class ImagesParam {

	/** Font of the default query image on the 320 x 240 display of the TC 506 Mídia. */
	public static final Font DEFAULT_FONT_TC506 = new Font(Font.SANS_SERIF, Font.BOLD, 26);

	private ImagesParam() {
	}
}
