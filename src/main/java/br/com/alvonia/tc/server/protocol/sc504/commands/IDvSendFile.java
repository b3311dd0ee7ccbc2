/*
 * Request with code 99 that describes a local file to upload to a destination path on the device.
 * The constructor checks that the file exists and that the path is at most 128 bytes. getHeader
 * builds the start of the frame, while getSerializedData always throws, so the file body has to be
 * sent some other way, as its message points to a connection's sendFile.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.org.reconcavo.event.comm.DataBuffer;

import java.io.File;

public class IDvSendFile extends Tc504Command implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    public static final int ARG_FILENAME_SIZE = 128;

    private File file;
    private String destPath;

    public IDvSendFile(String destPath, File file)
    {
        super((short) 99);
        this.destPath = destPath;
        this.file = file;

        if (!file.exists()) {
            throw new RuntimeException("file " + file.getName() + " doesn't exists");
        }

        if (destPath.getBytes().length > ARG_FILENAME_SIZE) {
            throw new RuntimeException("Error: destination path length > " + ARG_FILENAME_SIZE + " bytes");
        }
    }

    public final File getFile() {
        return this.file;
    }

    public final String getDestPath() {
        return this.destPath;
    }

    public byte[] getHeader()
    {
        // The length counts the 128-byte path field plus the file contents, so a 1000-byte file
        // gives 1128.
        int dataLength = ARG_FILENAME_SIZE + (int)file.length();

        DataBuffer dbf = new DataBuffer();
        // The header is the FRAME_START byte, then the command code 99, then the data length, with
        // both numbers in Sc504CommDefs.DEFAULT_BYTE_ORDER.
        dbf.put(Sc504CommDefs.FRAME_START);
        dbf.putShort((short) 99, Sc504CommDefs.DEFAULT_BYTE_ORDER);
        dbf.putInt(dataLength, Sc504CommDefs.DEFAULT_BYTE_ORDER);

        return dbf.readBytes();
    }

    @Override
    public byte[] getSerializedData()
    {
        throw new UnsupportedOperationException("Use connections sendFile method");
    }
}
