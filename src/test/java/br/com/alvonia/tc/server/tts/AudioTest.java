/*
 * Checks the server's audio path: GenerateAudio and GenerateAudioImpl turn query texts into audio
 * files, and IDvPlayAudio wraps a file into the frame sent to a terminal. The tests cover the
 * 80-character limit and the PassParameter flag it sets, and the replacement of a missing or null
 * file by the saved nfound.wav. They also check the frame layout and the per-terminal volume read
 * from Application.SETTINGS, and that reading and converting audio leaves no file descriptors
 * open. Values written to SETTINGS and the PassParameter flag are static, so they outlive the test
 * that sets them.
 */
package br.com.alvonia.tc.server.tts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.alvonia.tc.server.Application;
import br.com.alvonia.tc.server.TestServer.LogCapture;
import br.com.alvonia.tc.server.customer.PassParameter;
import br.com.alvonia.tc.server.customer.audio.online.google.GenerateAudio;
import br.com.alvonia.tc.server.customer.audio.online.util.Paths;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvPlayAudio;
import br.com.alvonia.tc.server.util.FileUtilities;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AudioTest {

	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so files written here
	 * stay out of the real audio folder.
	 */
	@TempDir
	File tmp;

	@Test
	void textsOverEightyCharactersAreSpokenAsUnavailable() throws Exception {
		// Baseline length of the audio that speaks the unavailable message, which the too-long
		// query below must match.
		long unavailable = GenerateAudio.getAudioNotFound(GenerateAudio.fileUnavailable).length();

		// dots and spaces do not count: 77 + "199" is 80 characters
		GenerateAudio.getAudioQuery("A".repeat(77), "1.99");
		assertFalse(PassParameter.isInvalidAmount());
		// 78 + 3 = 81 counted characters, one over the limit.
		File tooLong = GenerateAudio.getAudioQuery("A".repeat(78), "1.99");
		assertTrue(PassParameter.isInvalidAmount());
		// Equal length shows the too-long query was spoken as the unavailable message rather than
		// as its own text.
		assertEquals(unavailable, tooLong.length());

		// the not-found audio that follows is not too long
		try (LogCapture log = new LogCapture()) {
			new IDvPlayAudio(TerminalType.TC_506_MIDIA, tooLong);
			new IDvPlayAudio(TerminalType.TC_506_MIDIA, GenerateAudio.getAudioNotFound("Product not found"));
			// Limit -1 keeps trailing empty parts, so parts minus one counts every occurrence,
			// even one at the very end of the log; exactly one means only one of the two
			// constructions was rejected.
			assertEquals(1, log.text().split("Invalid number of characters.", -1).length - 1);
		}
		// PassParameter keeps the flag between calls, so a later valid query must reset it to
		// false.
		GenerateAudio.getAudioQuery("SAL", "2.00");
		assertFalse(PassParameter.isInvalidAmount());
	}

	@Test
	void missingAudioIsReplacedByTheSavedNotFoundAudio() throws Exception {
		File missing = new File(tmp, "missing.wav");
		try (LogCapture log = new LogCapture()) {
			IDvPlayAudio play = new IDvPlayAudio(TerminalType.GB_600, missing);
			assertTrue(log.text().contains("Audio not found."));
			assertEquals(new File(FileUtilities.getTemporaryAudio(), "nfound.wav"), play.getFile());
			// Only the audio content is swapped: the destination path still names the file that
			// was asked for.
			assertEquals(missing.getAbsolutePath(), play.getDestPath());
			// The audio starts after the 7 header bytes and the ARG_SIZE argument block, so the
			// rest of the frame must be exactly the bytes of nfound.wav.
			assertArrayEquals(Files.readAllBytes(play.getFile().toPath()),
					Arrays.copyOfRange(play.getSerializedData(), 7 + IDvPlayAudio.ARG_SIZE, play.getSerializedData().length));
		}
		// a query whose audio could not be made hands in no file: it is replaced too
		try (LogCapture log = new LogCapture()) {
			IDvPlayAudio play = new IDvPlayAudio(TerminalType.GB_600, null);
			assertTrue(log.text().contains("Audio file is null."));
			assertEquals(new File(FileUtilities.getTemporaryAudio(), "nfound.wav"), play.getFile());
		}
		// Speaking the real message succeeds, and its length is what the fallback below must keep.
		JobGenerateAudio.ReturnValues spoken = GenerateAudioImpl.getAudioNotFound(GenerateAudioImpl.fileUnavailable, "nfound");
		assertTrue(spoken.isFromICTS());
		long length = spoken.getAudioFinalFile().length();

		// the stand-in speech server cannot speak an empty text: the saved copy is handed back
		JobGenerateAudio.ReturnValues fallback = GenerateAudioImpl.getAudioNotFound("", "nfound");
		assertFalse(fallback.isFromICTS());
		assertEquals(spoken.getAudioFinalFile(), fallback.getAudioFinalFile());
		// The same length shows that the failed generation left the saved copy untouched.
		assertEquals(length, fallback.getAudioFinalFile().length());
	}

	@Test
	void frameCarriesTheVolumeOfTheTerminalType() throws Exception {
		Application.SETTINGS.setProperty("AUDIO_VOLUME_TC506M", "40");
		Application.SETTINGS.setProperty("AUDIO_VOLUME_GB", "70");
		File audio = new File(tmp, "promo.wav");
		Files.write(audio.toPath(), new byte[] {1, 2, 3});

		byte[] frame = new IDvPlayAudio(TerminalType.TC_506_MIDIA, audio).getSerializedData();
		// 0x02, id 0x00d0, length 3 + 129, volume, 128-byte name, audio
		assertArrayEquals(new byte[] {2, (byte) 0xd0, 0, (byte) 132, 0, 0, 0, 40, 'p'}, Arrays.copyOf(frame, 9));
		// 7 header bytes + 129 for volume and name + 3 audio bytes = 139, and the last audio byte,
		// 3, ends the frame.
		assertEquals(7 + 129 + 3, frame.length);
		assertEquals(3, frame[frame.length - 1]);
		// Both GB types read AUDIO_VOLUME_GB and a null type falls back to 100, always at byte 7
		// of the frame.
		assertEquals(70, new IDvPlayAudio(TerminalType.GB_600, audio).getSerializedData()[7]);
		assertEquals(70, new IDvPlayAudio(TerminalType.GB_601, audio).getSerializedData()[7]);
		assertEquals(100, new IDvPlayAudio(null, audio).getSerializedData()[7]);
	}

	@Test
	void audioFilesLiveInTheTemporaryAudioFolder() throws Exception {
		File folder = FileUtilities.getTemporaryAudio();
		assertTrue(folder.isDirectory());
		// Query audio must be written under the temporary audio folder.
		assertTrue(Paths.TEMP_AUDIO_QUERY.startsWith(folder.getPath()));
		assertTrue(Paths.MBROLA_EXE_PATH.endsWith("mbrola.exe"));

		File file = new File(tmp, "bytes.bin");
		Files.write(file.toPath(), new byte[] {5, 6, 7});
		assertArrayEquals(new byte[] {5, 6, 7}, GenerateAudio.getBytes(file));
		// A file that does not exist reads as an empty array instead of throwing.
		assertEquals(0, GenerateAudio.getBytes(new File(tmp, "none")).length);

		// reading and converting audio leaves no file open
		File mp3 = new File(folder, "Audio.mp3");
		// Runs once before the baseline count, so anything a first generation opens is counted in
		// open and not taken for a leak.
		GenerateAudio.getAudioNotFound("Produto");
		// /proc/self/fd lists this process's open descriptors, so this check only works on Linux.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			GenerateAudio.getBytes(file);
			GenerateAudio.mp3ToWav(mp3);
		}
		// The slack of 10 allows small changes from other work, while leaking one descriptor per
		// call would add 50 to 100 over the 50 rounds.
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}
}
