/*
 * Request for command 0x00b8 whose payload is a media path string.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

// IDcmd_delete_local_media
public class IDDeleteLocalMedia extends Tc504Command implements Tc504Command.Tc504Request {
	private static final long serialVersionUID = 1L;
	
	private String mediaPath;
	
	public IDDeleteLocalMedia(final byte[] data) {
		super((short) 0x00b8,data); // 184
		// The path is parsed from the payload through the inherited readString().
		mediaPath = readString();
	}
	
	public IDDeleteLocalMedia(final String mediaPath) {
		this(mediaPath.getBytes(IDShowLocalMedia.DEFAULT_CHARSET));
		// Replaces the parsed path with the caller's original string after the payload is built.
		this.mediaPath = mediaPath;
	}

	public String getMediaPath() {
		return mediaPath;
	}	
	
	@Override
	public String toString() {
		return String.format("%s (%s)", getClass().getSimpleName(), getMediaPath());
	}
}
