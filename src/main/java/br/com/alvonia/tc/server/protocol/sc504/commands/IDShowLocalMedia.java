/*
 * Request for command 0x00a6 whose payload is a media path in ISO-8859-1. The path is always
 * decoded from the bytes, so the string constructor round-trips through the same charset.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.util.Util;

import java.nio.charset.Charset;

public class IDShowLocalMedia extends Tc504Command implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	public static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");
	
	private final String mediaPath;
	
	public IDShowLocalMedia(final byte[] data) {
		super((short) 0x00a6, data); // 166 IDcmd_show_local_media
		
		// ISO-8859-1 maps every byte to exactly one char, so each payload byte, including a
		// trailing zero, is kept.
		final String mediaPath = new String(data, DEFAULT_CHARSET);
		
		// Since IDCMD_SHOW_LOCAL_MEDIA commands use ASCIIZ argument, we must strip zero-byte (C-string) from the end
		this.mediaPath = Util.getCString(mediaPath);
	}
	
	public IDShowLocalMedia(final String mediaPath) {
		// Uses the same charset as decoding, so the parsing constructor reads back the same
		// characters.
		this(mediaPath.getBytes(DEFAULT_CHARSET));
	}	

	public String getMediaPath() {
		return mediaPath;
	}	
}
