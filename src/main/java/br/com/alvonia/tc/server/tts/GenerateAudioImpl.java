/*
 * Speaks messages for the terminals through GenerateAudio. A message spoken for a name is kept in
 * the audio folder under that name, so that when the speech server fails the saved copy is handed
 * back as the default audio.
 */
package br.com.alvonia.tc.server.tts;

import br.com.alvonia.tc.server.customer.audio.online.google.GenerateAudio;
import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.util.FileUtilities;
import br.org.reconcavo.j18n.J18N;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.sound.sampled.UnsupportedAudioFileException;

public class GenerateAudioImpl {

	public static String fileUnavailable = GenerateAudio.fileUnavailable;

	public static JobGenerateAudio.ReturnValues getAudioNotFound(String message, String name) throws UnsupportedAudioFileException {
		File saved = new File(FileUtilities.getTemporaryAudio(), name + ".wav");
		File audio = GenerateAudio.getAudioNotFound(message);
		if (audio != null) {
			try {
				Files.copy(audio.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return new JobGenerateAudio.ReturnValues(saved, true);
			} catch (IOException e) {
				Log.warning(J18N.tr("Cannot keep the audio %s: %s", saved, e.getMessage()));
			}
		}
		return new JobGenerateAudio.ReturnValues(saved, false);
	}
}
