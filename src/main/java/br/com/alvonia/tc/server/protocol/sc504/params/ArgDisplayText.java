/*
 * Holds one text-drawing request for an SC504 terminal: where to draw, the text, the font name and
 * size, and the palette colour ids. It is built from a stored exhibition setting, from explicit
 * values, or parsed from a received payload. getSerializedData writes the same fixed-width layout
 * that the byte[] constructor reads, so the two must keep the same field order.
 */
package br.com.alvonia.tc.server.protocol.sc504.params;

import br.com.alvonia.tc.server.dao.ExhibitionParam;
import br.com.alvonia.tc.server.util.NamedColor;
import br.com.alvonia.tc.server.util.Palette;
import br.com.alvonia.tc.server.util.Util;
import br.org.reconcavo.event.comm.DataBuffer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ArgDisplayText implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These are byte widths of the fixed text and font fields in the wire layout. The value
	 * constructor refuses anything longer than these.
	 */
	private final static int TEXT_MAX_LENGTH = 128;
	private final static int FONT_NAME_MAX_LENGTH = 32;

	/**
	 * ISO-8859-1 maps each character to exactly one byte, so the text limit equals its character
	 * count.
	 */
	private static final Charset TEXT_CHARSET = Charset.forName("ISO-8859-1");

	private final short posX;
	private final short posY;
	private final String text;
	private final String font;
	private final short fontSize;
	private final short fontColor;
	private final short backgroundColor;

	public static ArgDisplayText createArgDisplayText(String text, ExhibitionParam exhibitionParam) {

		// The colours are looked up as ids in the shared Palette and narrowed to short. The call
		// goes through the checking constructor, so an over-long text from here still throws.
		return new ArgDisplayText(exhibitionParam.getX().shortValue(), exhibitionParam.getY().shortValue(), text, exhibitionParam.getFont(), exhibitionParam.getFontSize().shortValue(), Palette.getInstance().getColorId(exhibitionParam.getFgColor()).shortValue(), Palette.getInstance().getColorId(exhibitionParam.getBgColor()).shortValue());

	}

	/**
	 * Reads, in order: two shorts for the position, a 128-byte text field decoded as ISO-8859-1 up
	 * to its first null byte, a 32-byte font field, then the size and the two colour ids.
	 */
	public ArgDisplayText(byte[] data) {
		DataBuffer buffer = new DataBuffer();
		buffer.put(data);
		this.posX = buffer.readShort();
		this.posY = buffer.readShort();
		this.text = Util.getNullTerminatedString(buffer.readBytes(TEXT_MAX_LENGTH), TEXT_CHARSET);
		// Unlike the text, the font name is decoded without the ISO-8859-1 charset, which matches
		// the charset-less putString in getSerializedData.
		this.font = Util.getNullTerminatedString(buffer.readBytes(FONT_NAME_MAX_LENGTH));
		this.fontSize = buffer.readShort();
		this.fontColor = buffer.readShort();
		this.backgroundColor = buffer.readShort();
	}

	/**
	 * Create a new text display object.
	 *
	 * @param posX   distance from the left screen side
	 * @param posY   distance from the upper screen side
	 * @param text   the text to be shown. A maximum of 128 bytes are supported. If a greater text is passed, an exception will be thrown.
	 * @param font   the font name. A maximum of 32 bytes are supported.
	 * @param fontSize the font size
	 * @param fontColor the font color
	 * @param backgroundColor background color
	 */
	public ArgDisplayText(short posX, short posY, String text, String font, short fontSize, short fontColor, short backgroundColor) {
		// Lengths are counted in encoded bytes. For example, a 130-character Latin-1 string is 130
		// bytes and is refused, while a 128-character one passes.
		if (text.getBytes(TEXT_CHARSET).length > TEXT_MAX_LENGTH) {
			throw new IllegalArgumentException("Text is too long: " + text);
		}
		if (font.getBytes(TEXT_CHARSET).length > FONT_NAME_MAX_LENGTH) {
			throw new IllegalArgumentException("Font name is too long: " + font);
		}
		this.posX = posX;
		this.posY = posY;
		this.text = text;
		this.font = font;
		this.fontSize = fontSize;
		this.fontColor = fontColor;
		this.backgroundColor = backgroundColor;
	}

	public short getPosX() {
		return posX;
	}

	public short getPosY() {
		return posY;
	}

	public String getText() {
		return text;
	}

	public String getFont() {
		return font;
	}

	public short getFontSize() {
		return fontSize;
	}

	public short getFontColor() {
		return fontColor;
	}

	public short getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public String toString() {
		return String.format("Position X: %s\nPosition Y: %s\nText: %s\nFont: %s\nFont Size: %s\nFont Color: %s\nBackground Color: %s", posX, posY, text, font, fontSize, NamedColor.fromId(fontColor).name(), NamedColor.fromId(backgroundColor).name());
	}

	public byte[] getSerializedData() {
		DataBuffer buffer = new DataBuffer();
		buffer.putShort(this.posX);
		buffer.putShort(this.posY);
		try {
			buffer.putString(this.text, TEXT_CHARSET.name(), TEXT_MAX_LENGTH);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Invalid charset: " + TEXT_CHARSET);
		}
		buffer.putString(this.font, FONT_NAME_MAX_LENGTH);
		buffer.putShort(this.fontSize);
		buffer.putShort(this.fontColor);
		buffer.putShort(this.backgroundColor);
		return buffer.readBytes();
	}

}
