/*
 * Response describing a file fetched from the terminal under command code 98. It carries the
 * requested name and, if the file was found, a local File holding it, with null meaning not found.
 * The constructors only check and store these values, and the object cannot be serialized for
 * sending, because getSerializedData always throws.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import java.io.File;
import java.io.IOException;

/**
 * Retrieves file to internal terminal memory or external device (USB).
 */
public class RIDvRecvFile extends Tc504Command implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    private final String filename;
    /** Received file, or null if the file was not found. */
    private final File receivedFile;

    public RIDvRecvFile(String filename, File receivedFile) {
        // Only the code is passed to the superclass; the name and file are kept in fields, not in
        // a payload.
        super((short) 98);
        System.out.println("Main File :" +filename);

        System.out.println("Local memory :" +receivedFile);
        // The name must be non-null and non-empty, so both null and "" throw.
        if ((filename == null) || (filename.isEmpty())) {
            throw new IllegalArgumentException("Null/Empty filename");
        } else if (receivedFile != null) {
            try {
                if (!receivedFile.exists()) {
                    throw new IllegalArgumentException("receivedFile does not exist: " + receivedFile.getCanonicalPath());
                } else if (receivedFile.isDirectory()) {
                    throw new IllegalArgumentException("receivedFile points to a directory: " + receivedFile.getCanonicalPath());
                }
            } catch(IOException ioException) {
                // getCanonicalPath may throw IOException while the error message is built; it is
                // rethrown unchecked so the constructor stays free of checked exceptions.
                throw new RuntimeException(ioException);
            }
        }

        this.filename = filename;
        this.receivedFile = receivedFile;
    }

    public RIDvRecvFile(String filename) {
        // Builds a not-found result, for example for "/Phoenix/tc504.txt" with isFound false.
        this(filename, null);
    }

    /**
     * @return the name of the file to be retrieved (e.g. /Phoenix/tc504.txt)
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @return true if the file was found
     */
    public boolean isFound() {
        return receivedFile != null;
    }

    /**
     * @return the received file, or null if the file was not found.
     */
    public File getReceivedFile() {
        return receivedFile;
    }

    @Override
    public byte[] getSerializedData() {
        // Always throws, so passing this object to any sender that serializes it fails.
        throw new UnsupportedOperationException("This command should not be send explicitly");
    }

    @Override
    public String toString() {
        return String.format("%s (file: %s, found: %s)", getClass().getSimpleName(), getFilename(), isFound());
    }
}
