/*
 * Holds the file locations used by the audio code as static strings: two resources loaded from the
 * classpath, files under a ".tc-server" folder in the user's home directory, and the temporary
 * audio files. Every value is computed once when the class loads. If either classpath resource is
 * missing, getResource returns null and class initialization fails.
 */
package br.com.alvonia.tc.server.customer.audio.online.util;

import br.com.alvonia.tc.server.util.FileUtilities;

import java.io.File;

public class Paths {


	private static String absolutePath = new File(System.getProperty("user.home"),
			".tc-server").getAbsolutePath();
	
	public static File tempAudioDir = FileUtilities.getTemporaryAudio();
	
	public static String LOCAL_PATH = new File("").getAbsolutePath();
   	
	// resources bundled with the application
	public static String MBROLA_EXE_PATH = Paths.class.getClassLoader().getResource("mbrola.exe").getPath(); 
	public static String VOICE_1_RES_PATH = Paths.class.getClassLoader().getResource("br1").getPath(); 
	
	public static String getAbsolutePath() {
		return absolutePath;
	}

	public static String LOCAL_FFMPEG = getAbsolutePath() + File.separator
			+ "ffmpeg.exe";
	public static String LOCAL_MBROLA = getAbsolutePath() + File.separator
			+ "mbrola.exe";
	public static String VOICE_1 = getAbsolutePath() + File.separator
			+ "br1";

	/**
	 * Static fields initialize in textual order, so OUTPUT_DIR must stay above FILE_OUTPUT and
	 * FILE_AUDIO_OUTPUT, which are built from it.
	 */
	public static String OUTPUT_DIR = getAbsolutePath() + File.separator
			+ "output";

	public static String FILE_PHONEME = "output.pho";
	public static String FILE_OUTPUT = OUTPUT_DIR + File.separator
			+ FILE_PHONEME;

	public static String FILE_AUDIO_OUTPUT = OUTPUT_DIR + File.separator
			+ "speech.wav";
	
	/**
	 * These names are joined with a literal backslash rather than File.separator, and they match
	 * the file names that GenerateAudio writes inside the same temporary audio directory.
	 */
	public static String TEMP_AUDIO = tempAudioDir + "\\Audio.mp3";
	
	public static String TEMP_AUDIO_QUERY = tempAudioDir + "\\queryAudio.wav";

	public static String TEMP_AUDIO_QUERY_MP3 = tempAudioDir + "\\queryAudio.mp3";
	
}
