/*
 * Request with code 97 that carries a filename in a fixed 128-byte field. The String constructor
 * writes the name into that field in ISO-8859-1 and hands the bytes to the byte-array constructor.
 * That constructor reads the name back with readString and rejects it unless it is exactly 128
 * bytes long. The String constructor then replaces the value that was read with the caller's
 * original name.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.org.reconcavo.event.comm.DataBuffer;

import java.io.UnsupportedEncodingException;

public class IDvRecvFile extends Tc504Command implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    private static final int ARG_FILENAME_SIZE = 128;

    /**
     * This initialiser runs after the superclass constructor returns, so readString is called once
     * the data has been handed to the superclass.
     */
    private String argFilename = readString();

    private static byte[] getArgFilename(final String filename)
    {
        DataBuffer db = new DataBuffer();

        try
        {
            db.putString(filename, DEFAULT_CHARSET, ARG_FILENAME_SIZE);
        }
        catch (UnsupportedEncodingException exc)
        {
            throw new RuntimeException(exc);
        }

        return db.readBytes();
    }

    public IDvRecvFile(final byte[] data)
    {
        super((short) 97, data);

        if (argFilename.getBytes().length != ARG_FILENAME_SIZE)
            throw new RuntimeException("Error: filename length != " + ARG_FILENAME_SIZE + " bytes");
    }

    public IDvRecvFile(final String filename)
    {
        this(IDvRecvFile.getArgFilename(filename));
        argFilename = filename;
    }
}
