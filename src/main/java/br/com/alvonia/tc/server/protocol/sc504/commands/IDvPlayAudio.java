/*
 * Builds the play-audio request, command 0x00d0. The constructor swaps a missing or oversized
 * audio file for a generated "not found" clip. getSerializedData then assembles a frame with a
 * volume byte chosen by terminal type, a zero-padded filename field and the raw audio bytes. The
 * payload is built on demand rather than passed to the superclass, so the audio bytes are fetched
 * each time serialization runs.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.customer.PassParameter;
import br.com.alvonia.tc.server.customer.audio.online.google.GenerateAudio;
import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.tts.GenerateAudioImpl;
import br.com.alvonia.tc.server.tts.JobGenerateAudio;
import br.com.alvonia.tc.server.util.VolumeConfig;
import br.org.reconcavo.event.comm.ByteOrder;
import br.org.reconcavo.event.comm.DataBuffer;
import br.org.reconcavo.j18n.J18N;

import java.io.File;

import javax.sound.sampled.UnsupportedAudioFileException;

public class IDvPlayAudio extends Tc504Command implements Tc504Command.Tc504Request {
    private static final long serialVersionUID = 1L;
    
    
    public static final int ARG_FILENAME_SIZE = 128;
    /**
     * One volume byte plus the filename field: 129 argument bytes ahead of the audio.
     */
    public static final int ARG_SIZE = ARG_FILENAME_SIZE + 1;
    private static final String NOT_FOUND = "nfound";
    
    
    private File file;
    /**
     * Set from the constructor argument, so it keeps the requested path even when verifyAudioFile
     * substitutes another file.
     */
    private String destPath;
    /**
     * Picks the volume source in getSerializedData; any other type gets the fixed level 100.
     */
    private TerminalType terminal = null;
    
    
    public IDvPlayAudio(TerminalType terminal, File file) {
        super((short) 0x00d0);
        // Verification runs first, so file may become the generated replacement, or null if
        // generating it threw. A null file requests no path.
        this.file = verifyAudioFile(file);
        this.destPath = (file == null) ? null : file.getAbsolutePath();
        this.terminal = terminal;
    }
    
    /**
     * Metodo para validar o audio
     * 1 - se ele existe
     * 2 - se a capacidade do audio esta de acordo com o dispositivo
     * @param audio que será salvo
     * @return o mesmo audio se ele estiver de acordo
     *         ou o not found se ele não existir (não existe audio de error) ou exceder a capacidade
     */
    private File verifyAudioFile(File audio)
    {
        boolean needNewAudio = false;
        File newAudio = null;
        
        String msgInfo = " An audio with the description \"Audio description unavailable\" will be sent.";
        
        if(audio == null)
        {
            Log.warning(J18N.tr("Audio file is null.")+J18N.tr(msgInfo));
            needNewAudio = true;
        }
        else if(!audio.exists())
        {
            Log.warning(J18N.tr("Audio not found.")+J18N.tr(msgInfo));
            needNewAudio = true;
        }
        // Measures the bare name, the part serialized later, in platform-default bytes against the
        // 128-byte field.
        if(audio != null && audio.getName().getBytes().length > ARG_FILENAME_SIZE)
        {
            Log.warning(J18N.tr("Audio is too big.") + J18N.tr(msgInfo));
            needNewAudio = true;
        }
        // Only logs a warning; unlike the checks above, it does not ask for a replacement.
        if( PassParameter.isInvalidAmount() )
        {
            Log.warning(J18N.tr("Invalid number of characters.") + J18N.tr(msgInfo));
        }
        // All checks log before this point, so one file can produce several warnings before a
        // single replacement is generated.
        if(needNewAudio)
        {
            try
            {
                JobGenerateAudio.ReturnValues returnValue = GenerateAudioImpl.getAudioNotFound(
                        GenerateAudioImpl.fileUnavailable, NOT_FOUND);
                
                // The replacement is still used when it is not from ICTS; only an extra warning is
                // logged.
                if( !returnValue.isFromICTS() )
                {
                    Log.warningTag("QUERY", J18N.tr("Audio server problem. A default audio will be sent."));
                }
                
                newAudio = returnValue.getAudioFinalFile();
            }
            catch (UnsupportedAudioFileException e)
            {
                e.printStackTrace();
            }
            
            return newAudio;
        }
        
        return audio;
    }
    
    public final File getFile() {
        return file;
    }
    
    public final String getDestPath() {
        return destPath;
    }
    
    @Override
    public byte[] getSerializedData() {
        String fileName = getFile().getName();
        
        // For a 1000-byte audio file, the length field holds 1000 + 129 = 1129, covering the
        // volume byte, the name field and the audio.
        DataBuffer dbf = new DataBuffer();
        dbf.put(Sc504CommDefs.FRAME_START); // PlayMemo
        dbf.putShort((short) 0x00d0, Sc504CommDefs.DEFAULT_BYTE_ORDER); // Client command
        
        // int size = arg + audio size
        dbf.putInt((int)( getFile().length() ) + ARG_SIZE, ByteOrder.LITTLE_ENDIAN);
        
        // Each branch writes exactly one byte, so the name field always starts at the same offset.
        if( terminal == TerminalType.TC_506_MIDIA )
        {
            dbf.put((byte) VolumeConfig.getAudioTc506m()); // volumeLevel 0x00 a 0x64
        }
        else if( terminal == TerminalType.GB_600 )
        {
            dbf.put((byte) VolumeConfig.getAudioGBot()); //byte volumeLevel
        }
        else if( terminal == TerminalType.GB_601 )
        {
            dbf.put((byte) VolumeConfig.getAudioGBot()); //byte volumeLevel
        }
        else
        {
            dbf.put((byte) 100); //byte volumeLevel
        }
        
        // Only the bare file name is written, not the path checked earlier.
        dbf.putString(fileName);
        dbf.putZeros(fileName.length(), ARG_FILENAME_SIZE); // pads the filename field with zero bytes
        
        // The audio bytes follow the padded name field directly, matching the length written
        // above.
        dbf.put(GenerateAudio.getBytes(file));
        
        return dbf.readBytes();
    }
    

    /**
     * Builds only the marker, command id and length, with no payload. The length counts the name
     * field and the audio but not the volume byte, e.g. 1128 for a 1000-byte file, and is written
     * in DEFAULT_BYTE_ORDER.
     */
    public byte[] getHeader()
    {
        
        int dataLength = ARG_FILENAME_SIZE + (int)( file.length() );
        
        DataBuffer dbf = new DataBuffer();
        dbf.put(Sc504CommDefs.FRAME_START); // PlayMemo
        dbf.putShort((short) 0x00d0, Sc504CommDefs.DEFAULT_BYTE_ORDER); // Client command
        dbf.putInt(dataLength, Sc504CommDefs.DEFAULT_BYTE_ORDER);
        return dbf.readBytes();
    }
}
