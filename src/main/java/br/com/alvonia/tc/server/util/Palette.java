/*
 * The terminal's colour palette: the id under which each named colour is sent.
 */
package br.com.alvonia.tc.server.util;

public final class Palette {

	private static final Palette INSTANCE = new Palette();

	private Palette() {
	}

	public static Palette getInstance() {
		return INSTANCE;
	}

	public Integer getColorId(NamedColor color) {
		return color.getId();
	}
}
