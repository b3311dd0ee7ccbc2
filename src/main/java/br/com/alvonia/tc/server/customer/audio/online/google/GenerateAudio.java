/*
 * Turns text into a WAV file. The synthesizer returns MP3 data, which is written to a fixed MP3
 * file in the temporary audio directory and then converted to PCM WAV at a fixed path in that same
 * directory. Both public entry points overwrite the same two files, so the returned File always
 * points at whatever was written last. An IOException anywhere in the chain makes them return
 * null, while UnsupportedAudioFileException reaches the caller.
 */
package br.com.alvonia.tc.server.customer.audio.online.google;

import br.com.alvonia.tc.server.customer.PassParameter;
import br.com.alvonia.tc.server.util.FileUtilities;

import com.darkprograms.speech.synthesiser.SynthesiserV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class GenerateAudio {
	
	private static SynthesiserV2 synthesizer = new SynthesiserV2("YOUR_API_KEY");
	private static File baseDir = FileUtilities.getTemporaryAudio();

	private static String srcFile = "/Audio.mp3";
	private static String srcQueryFile = "/queryAudio.wav";
	
	public static String fileUnavailable = "Descrição de áudio indisponível.";
	
	static double pitch;
	static double speed;

    public static File getAudioQuery(String description, String price1) throws UnsupportedAudioFileException {
		
		String text = description + " " + price1;
		
		// Dots are removed from the spoken text itself, while spaces are removed only for the
		// length count: "CAFE 1.99" is spoken as "CAFE 199" and counted as "CAFE199", which is 7
		// characters.
		text = text.replaceAll("\\.","");
		String countedText = text.replaceAll(" ", "");
		
		// texts longer than 80 characters (ignoring dots and spaces) are replaced by the unavailable message
		int len = countedText.length();
		// An over-long text is not cut short; the whole request is spoken as the fixed unavailable
		// message instead.
		PassParameter.setInvalidAmount(len > 80);
		if(len > 80) {
			text = fileUnavailable;
		}

        try {            
			InputStream audioStream = synthesizer.getMP3Data(text);
			File file = new File(baseDir, srcFile); 
            copyInputStreamToFile(audioStream, file);
	        System.out.println("Successfully got back synthesizer data");
            // mp3ToWav writes its output to baseDir plus srcQueryFile, which is the same file that
            // the next line returns.
            mp3ToWav(file);
            return new File(baseDir, srcQueryFile);
        } catch (IOException e1) {
            return null;
        }
	}
    
    /**
     * Same pipeline as getAudioQuery, but the message is spoken as given, with no dot removal and
     * no length limit.
     */
    public static File getAudioNotFound(String msgNotFound) throws UnsupportedAudioFileException {
        PassParameter.setInvalidAmount(false);
        try {
			InputStream audioStream = synthesizer.getMP3Data(msgNotFound);
			File file = new File(baseDir, srcFile); 
            copyInputStreamToFile(audioStream, file);
	        System.out.println("Successfully got back synthesizer data");
            mp3ToWav(file);
            return new File(baseDir, srcQueryFile);
        } catch (IOException e1) {
            return null;
        }
	}
    
    /**
     * Returns only the file name with its leading slash, not a path that includes baseDir.
     */
    public static String getPath() {
    	return srcQueryFile;
    }
 
	/**
	 * Copies the stream in 1 KB chunks until read returns -1, so a stream that never ends never
	 * returns; the stream is closed after it.
	 */
	private static void copyInputStreamToFile(InputStream inputStream, File file) 
	  throws IOException {		 
		// append = false
		try (inputStream; FileOutputStream outputStream = new FileOutputStream(file, false)) {
		    int read;
		    byte[] bytes = new byte[1024];
		 
		    while ((read = inputStream.read(bytes)) != -1) {
		        outputStream.write(bytes, 0, read);
		    }
		}		
	}
	
	/**
	 * The buffer is sized from file.length() and filled by one read call. On a missing file or a
	 * read error, the buffer is returned unfilled, so it holds zeros of that length, or is empty
	 * when the file does not exist.
	 */
	public static byte[] getBytes(File file) {
		
		byte[] sendBuf;
		int len = (int) file.length();
		sendBuf = new byte[len];
		
		try (FileInputStream inFile = new FileInputStream(file)) {
			inFile.read(sendBuf, 0, len);
		} catch (FileNotFoundException e) {
			return sendBuf;
		} catch (IOException e) {
			return sendBuf;
		}
		
		return sendBuf;
		
	}
	
	/**
	 * AudioSystem can only open the MP3 if an MP3 decoder is available to it; otherwise this
	 * throws UnsupportedAudioFileException. The decoder does not resample, so the target keeps the
	 * MP3's sample rate. The frame size is channels times 2 because each 16-bit sample takes 2
	 * bytes, so stereo gives 4-byte frames. The target is little-endian, since bigEndian is false.
	 * Both streams are closed once the WAV is written.
	 */
	public static void mp3ToWav(File mp3Data) throws UnsupportedAudioFileException, IOException {
		//============= Building source AudioIntputStream =============
		AudioInputStream mp3Stream = AudioSystem.getAudioInputStream(mp3Data );
		AudioFormat sourceFormat = mp3Stream.getFormat();

		//=========== Creating Output stream format ==========
		AudioFormat convertFormat = new AudioFormat( AudioFormat.Encoding.PCM_SIGNED,
		 sourceFormat.getSampleRate(),16,
		 sourceFormat.getChannels(),
		 sourceFormat.getChannels()*2,
		 sourceFormat.getSampleRate(),
		 false);

		//======= new Sound input stream ============
		try (mp3Stream; AudioInputStream converted = AudioSystem.getAudioInputStream(convertFormat, mp3Stream)) {
			//====== Injecting Streaming ===============
			AudioSystem.write(converted, AudioFileFormat.Type.WAVE, new File(baseDir +srcQueryFile));
		}
	}

}
