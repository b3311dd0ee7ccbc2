/*
 * Stand-in for the client of Google's online speech service, which cannot be reached here. It
 * does not speak: it computes audio from the text, a short tone per character whose pitch comes
 * from the character (silence for spaces), and encodes it as MP3 with jump3r, so the project
 * decodes real MP3 data whose length grows with the text.
 */
package com.darkprograms.speech.synthesiser;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;

public class SynthesiserV2 {

	private static final float SAMPLE_RATE = 16000f;
	private static final int SAMPLES_PER_CHARACTER = 1600;

	public SynthesiserV2(String apiKey) {
	}

	public InputStream getMP3Data(String text) throws IOException {
		if (text == null || text.isEmpty()) {
			throw new IOException("Nothing to synthesise");
		}
		byte[] pcm = new byte[text.length() * SAMPLES_PER_CHARACTER * 2];
		for (int c = 0; c < text.length(); c++) {
			char character = text.charAt(c);
			double frequency = 200 + (character % 40) * 20;
			for (int i = 0; i < SAMPLES_PER_CHARACTER; i++) {
				short sample = Character.isWhitespace(character) ? 0
						: (short) (8000 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE));
				int at = (c * SAMPLES_PER_CHARACTER + i) * 2;
				pcm[at] = (byte) sample;
				pcm[at + 1] = (byte) (sample >> 8);
			}
		}
		AudioFormat format = new AudioFormat(SAMPLE_RATE, 16, 1, true, false);
		LameEncoder encoder = new LameEncoder(format, 32, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
		ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
		byte[] buffer = new byte[encoder.getMP3BufferSize()];
		int chunk = encoder.getPCMBufferSize();
		for (int at = 0; at < pcm.length; at += chunk) {
			int written = encoder.encodeBuffer(pcm, at, Math.min(chunk, pcm.length - at), buffer);
			mp3.write(buffer, 0, written);
		}
		mp3.write(buffer, 0, encoder.encodeFinish(buffer));
		encoder.close();
		return new ByteArrayInputStream(mp3.toByteArray());
	}
}
