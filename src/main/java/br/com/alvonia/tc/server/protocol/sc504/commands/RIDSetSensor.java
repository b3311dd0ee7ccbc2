/*
 * Response reporting whether the card and magnetic stripe readers were switched, held as one
 * integer under command code 169. The boolean constructor writes true as 1 and false as 0.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Sensor reader activates or deactivates the card reader and the magnetic stripe reader.
 */
public class RIDSetSensor extends DwordCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDSetSensor(boolean success) {
        super((short) 169, success ? 1 : 0);
    }

    public RIDSetSensor(byte[] data) {
        super((short) 169, data);
    }

    /**
     * @return true if the card reader and magnetic stripe reader are active, false otherwise.
     */
    @Override
    public boolean isSuccess() {
        // Only the exact value 1 counts as true, so a received 2 reads as false.
        return getIntValue() == 1;
    }
}
