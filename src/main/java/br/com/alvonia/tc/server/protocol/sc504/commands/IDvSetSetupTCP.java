/*
 * Request with code 23 that carries the terminal's network setup: addresses, DHCP and
 * server-search flags, server port, terminal name and FTP settings. Each convenience constructor
 * packs its arguments into an ArgSetupTcp, serializes it and passes the bytes to the byte-array
 * constructor. That constructor stores the bytes in the superclass and parses them into a new
 * ArgSetupTcp. As a result, getArgSetupTcp and toString always show an object rebuilt from the
 * serialized bytes, never the instance a caller passed in.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupTcp;
import br.com.alvonia.tc.server.util.Util;

public class IDvSetSetupTCP extends Tc504Command implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    private final ArgSetupTcp argSetupTcp;

    public IDvSetSetupTCP(final ArgSetupTcp argSetupTcp)
    {
        this(argSetupTcp.getSerializedData());
    }

    public IDvSetSetupTCP(final byte[] terminalIp,
            final byte[] serverIp,
            final byte[] netmask,
            final byte[] gateway,
            final byte[] nameServer,
            final boolean dhcpEnabled,
            final boolean serverSearchEnabled,
            final short serverPort,
            final String terminalName,
            final String ftpServer,
            final String ftpUser,
            final String ftpPassword)
    {
        // Both boolean flags become 1 or 0 ints for ArgSetupTcp, and the address arrays are passed
        // through as given.
        this(new ArgSetupTcp(terminalIp, serverIp, netmask, gateway, nameServer,
                dhcpEnabled ? 1 : 0,
                serverSearchEnabled ? 1 : 0,
                serverPort,
                terminalName,
                ftpServer,
                ftpUser,
                ftpPassword).getSerializedData());
    }

    public IDvSetSetupTCP(final String terminalIp,
            final String serverIp,
            final String netmask,
            final String gateway,
            final String nameServer,
            final boolean dhcpEnabled,
            final boolean serverSearchEnabled,
            final short serverPort,
            final String terminalName,
            final String ftpServer,
            final String ftpUser,
            final String ftpPassword)
    {
        // The dotted IPv4 strings for terminal, server, netmask, gateway and name server are
        // turned into byte arrays by Util.getBytesFromIpv4String before packing, so this path ends
        // in the same bytes as the byte-array overload.
        this(new ArgSetupTcp(
                Util.getBytesFromIpv4String(terminalIp),
                Util.getBytesFromIpv4String(serverIp),
                Util.getBytesFromIpv4String(netmask),
                Util.getBytesFromIpv4String(gateway),
                Util.getBytesFromIpv4String(nameServer),
                dhcpEnabled ? 1 : 0,
                serverSearchEnabled ? 1 : 0,
                serverPort,
                terminalName,
                ftpServer,
                ftpUser,
                ftpPassword).getSerializedData());
    }

    public IDvSetSetupTCP(final byte[] data)
    {
        super((short) 23, data);
        argSetupTcp = new ArgSetupTcp(data);
    }

    public ArgSetupTcp getArgSetupTcp()
    {
        return argSetupTcp;
    }

    @Override
    public String toString()
    {
        return String.format("%s (%s)", getClass().getSimpleName(), getArgSetupTcp().toString());
    }
}
