package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDvPlayAudio extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDvPlayAudio(boolean success) {
        super((short) 209, success ? 1 : 0);
    }

    public RIDvPlayAudio(byte[] data) {
        super((short) 209, data);
    }

    /**
     * @return true if the terminal reported success, or false in case of error.
     */
    @Override
    public boolean isSuccess() {
        return getIntValue() == 1;
    }

    @Override
    public String toString() {
        return String.format("%s (Success: %s)", getClass().getSimpleName(), isSuccess());
    }
}
