/*
 * Response carrying the terminal's identity under command code 28: a MAC address followed by a
 * name field. ArgUid holds the format: it validates and serializes fields, and it parses received
 * bytes. The field constructor serializes through ArgUid and reparses via the byte[] constructor,
 * so the stored ArgUid always comes from the wire bytes. The accessors and toString all read that
 * one parsed instance.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.util.Util;
import br.org.reconcavo.event.comm.DataBuffer;

import java.io.Serializable;

/**
 * Retrieves the terminal's name. This command is sent by the server to the terminal and is used, for example when you
 * need to identify the terminal before performing any other operation with it, such as network configuration.
 */
public class RIDvGetUID extends Tc504Command implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;
    /**
     * Fixed width of the name field in bytes, both when writing and when reading.
     */
    private static final int TERMINAL_NAME_MAX_LENGTH = 32;
    /**
     * The single parsed view backing getMacAddress, getTerminalName and toString.
     */
    private final ArgUid argUid;

    protected static class ArgUid implements Serializable {

        private static final long serialVersionUID = 1L;

        /** MAC address in big endian notation */
        public final byte[] macAddress;
        /** Terminal name */
        public final String terminalName;

        public ArgUid(byte[] data) {
            DataBuffer buffer = new DataBuffer();
            buffer.put(data);

            // The layout is a fixed 6 bytes of MAC, then a 32-byte name field, so a payload
            // shorter than 38 bytes cannot be read in full.
            macAddress = buffer.readBytes(6);
            // The raw 32-byte field is passed through Util.getCString before it is stored.
            terminalName = Util.getCString(buffer.readString(TERMINAL_NAME_MAX_LENGTH));
        }

        public ArgUid(byte[] macAddress, String terminalName) {

            // The MAC must be exactly 6 bytes, so a 5-byte array is rejected before anything is
            // stored.
            if (macAddress.length != 6) {
                throw new IllegalArgumentException("Invalid MAC address: " + toString(macAddress));
            } else if (terminalName.getBytes().length > TERMINAL_NAME_MAX_LENGTH) {
                throw new IllegalArgumentException("Terminal name is too long: " + terminalName);
            }

            this.macAddress = macAddress;
            this.terminalName = terminalName;
        }

        private String toString(byte[] macAddress) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < macAddress.length; i++) {
                if (i > 0) {
                    sb.append(":");
                }
                // Each byte becomes two lowercase hex digits, including negative bytes, so {0x00,
                // 0x11, (byte) 0xAB} prints as "00:11:ab".
                sb.append(String.format("%02x", macAddress[i]));
            }

            return sb.toString();
        }

        @Override
        public String toString() {
            return String.format("mac: %s, terminalName: %s", toString(macAddress), terminalName);
        }

        public byte[] getSerializedData() {
            DataBuffer buffer = new DataBuffer();

            buffer.put(macAddress);
            // The name is written with the fixed width, so the parser's 32-byte read lines up with
            // it.
            buffer.putString(terminalName, TERMINAL_NAME_MAX_LENGTH);

            return buffer.readBytes();
        }
    }

    public RIDvGetUID(byte[] macAddress, String terminalName) {
        // Validates and serializes, then reparses, so invalid input throws before super runs.
        this(new ArgUid(macAddress, terminalName).getSerializedData());
    }

    public RIDvGetUID(byte[] data) {
        super((short) 28, data);
        argUid = new ArgUid(data);
    }

    /**
     * @return the MAC address in big endian notation (e.g. 00:11:22:33:44:55)
     */
    public final byte[] getMacAddress() {
        return getArgUid().macAddress;
    }

    /**
     * @return the internal terminal's name i.e. "SC25 Development" or "SC25 12345678".
     */
    public final String getTerminalName() {
        return getArgUid().terminalName;
    }

    protected ArgUid getArgUid() {
        return argUid;
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", getClass().getSimpleName(), getArgUid().toString());
    }
}
