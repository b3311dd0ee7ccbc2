/*
 * Response confirming a file transfer to the terminal, holding one integer flag under command code
 * 100. The boolean constructor writes true as 1 and false as 0, and the byte[] constructor decodes
 * a received payload.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Sends a file from the server to the terminal. <b>This command should be sent automatically (mega, midi and capture)
 * and is already handled by the protocol.</b>
 */
public class RIDvSendFile extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvSendFile(boolean success) {
        super((short) 100, success ? 1 : 0);
    }

    public RIDvSendFile(byte[] data) {
        super((short) 100, data);
    }

    /**
     * @return true if the file was sent to the terminal or false in case of error
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 counts as success, so a received 0 or 2 reads as false.
        return getIntValue() == 1;
    }

    @Override
    public String toString() {
        return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
    }
}
