/*
 * Working folders of the server, under the settings folder that Paths names.
 */
package br.com.alvonia.tc.server.util;

import br.com.alvonia.tc.server.customer.audio.online.util.Paths;

import java.io.File;

public class FileUtilities {

	/**
	 * The folder of the generated audio files, created when missing.
	 */
	public static File getTemporaryAudio() {
		File folder = new File(Paths.getAbsolutePath(), "audio");
		folder.mkdirs();
		return folder;
	}
}
