/*
 * Where and how a text is shown on the terminal's display: position, font, size and colours.
 */
package br.com.alvonia.tc.server.dao;

import br.com.alvonia.tc.server.util.NamedColor;

/**
 * Immutable holder of one text's display settings, fixed by the constructor and read through
 * getters; Exhibition keeps one, e.g. its DEFAULT puts Arial size 24, black on white, at x 10, y
 * 110.
 */
public class ExhibitionParam {

	/**
	 * Boxed Integers, so null can be passed for any of them; the constructor stores whatever it
	 * gets without checks.
	 */
	private final Integer x;
	private final Integer y;
	private final String font;
	private final Integer fontSize;
	private final NamedColor fgColor;
	private final NamedColor bgColor;

	public ExhibitionParam(Integer x, Integer y, String font, Integer fontSize, NamedColor fgColor, NamedColor bgColor) {
		this.x = x;
		this.y = y;
		this.font = font;
		this.fontSize = fontSize;
		this.fgColor = fgColor;
		this.bgColor = bgColor;
	}

	public Integer getX() {
		return x;
	}

	public Integer getY() {
		return y;
	}

	public String getFont() {
		return font;
	}

	public Integer getFontSize() {
		return fontSize;
	}

	public NamedColor getFgColor() {
		return fgColor;
	}

	public NamedColor getBgColor() {
		return bgColor;
	}
}
