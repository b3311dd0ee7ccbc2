/*
 * Response carrying the terminal's network setup under command code 26. Both ways in end in the
 * byte[] constructor: the field constructor packs its values into an ArgSetupTcp, serializes it,
 * and passes the bytes on. The payload is then parsed once into the ArgSetupTcp that
 * getArgSetupTcp and toString expose.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupTcp;

/**
 * Displays the current network connection setup configuration. Use this command to obtain the network setup details
 * before changing any of the parameters, in order to ensure that only the desired parameter value is changed.
 */
public class RIDvGetSetupTCP extends Tc504Command implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    /**
     * Parsed from the same bytes handed to the superclass, so the parsed view and the raw payload
     * always describe one message.
     */
    private final ArgSetupTcp argSetupTcp;

    public RIDvGetSetupTCP(byte[] terminalIp, byte[] serverIp, byte[] netmask, byte[] gateway, byte[] nameServer,
            boolean dhcpEnabled, boolean serverSearchEnabled, short serverPort, String terminalName, String ftpServer,
            String ftpUser, String ftpPassword) {
        // The flags become 1 or 0 before packing. The object is rebuilt from its own serialized
        // bytes, so the stored fields are those that survive the round trip.
        this(new ArgSetupTcp(terminalIp, serverIp, netmask, gateway, nameServer, dhcpEnabled ? 1 : 0,
                serverSearchEnabled ? 1 : 0, serverPort, terminalName, ftpServer, ftpUser, ftpPassword)
                        .getSerializedData());
    }

    public RIDvGetSetupTCP(byte[] data) {
        super((short) 26, data);
        // Parsing runs after super, so a malformed payload fails construction here.
        argSetupTcp = new ArgSetupTcp(data);
    }

    public ArgSetupTcp getArgSetupTcp() {
        return argSetupTcp;
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", getClass().getSimpleName(), getArgSetupTcp().toString());
    }
}
