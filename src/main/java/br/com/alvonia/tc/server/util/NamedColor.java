/*
 * The colour names that GenerateImage knows, each with its id in the terminal's palette.
 */
package br.com.alvonia.tc.server.util;

public enum NamedColor {
	BLACK,
	RED,
	YELLOW,
	BLUE,
	WHITE,
	GREEN,
	BROWN,
	OLIVE,
	NAVY,
	PURPLE,
	METALLIC,
	GREY,
	SILVER,
	LIME,
	FUCHSIA,
	WATER,
	TRANSPARENT;

	public Integer getId() {
		return ordinal();
	}

	/**
	 * The colour with that id; an unknown id gives BLACK, as unknown names do in GenerateImage.
	 */
	public static NamedColor fromId(int id) {
		return (id >= 0 && id < values().length) ? values()[id] : BLACK;
	}
}
