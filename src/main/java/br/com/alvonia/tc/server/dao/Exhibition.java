/*
 * How a query result is shown: the size of the query image and where its text goes.
 */
package br.com.alvonia.tc.server.dao;

import br.com.alvonia.tc.server.util.NamedColor;

public class Exhibition {

	/** The default: the 320 x 240 display, text in black on white. */
	public static final Exhibition DEFAULT = new Exhibition(320, 240,
			new ExhibitionParam(10, 110, "Arial", 24, NamedColor.BLACK, NamedColor.WHITE));

	private final int width;
	private final int height;
	private final ExhibitionParam textParam;

	public Exhibition(int width, int height, ExhibitionParam textParam) {
		this.width = width;
		this.height = height;
		this.textParam = textParam;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ExhibitionParam getTextParam() {
		return textParam;
	}
}
