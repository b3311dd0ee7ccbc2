/*
 * A speech job's outcome.
 */
package br.com.alvonia.tc.server.tts;

import java.io.File;

public class JobGenerateAudio {

	/**
	 * The audio file a job produced and whether it came from the speech server (ICTS) or is a
	 * default audio kept locally.
	 */
	public static class ReturnValues {
		private final File audioFinalFile;
		private final boolean fromICTS;

		public ReturnValues(File audioFinalFile, boolean fromICTS) {
			this.audioFinalFile = audioFinalFile;
			this.fromICTS = fromICTS;
		}

		public File getAudioFinalFile() {
			return audioFinalFile;
		}

		public boolean isFromICTS() {
			return fromICTS;
		}
	}
}
