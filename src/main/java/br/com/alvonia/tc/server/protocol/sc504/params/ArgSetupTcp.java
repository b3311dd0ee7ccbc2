/*
 * Carries the network setup of an SC504 terminal: its own address, the server address, netmask,
 * gateway and DNS as four raw bytes each, plus DHCP and server-search flags, the server port, the
 * terminal name and FTP credentials. One constructor parses a received payload and the other
 * validates values before sending. getSerializedData writes the same layout back: the name and
 * port sit between the addresses and the FTP strings, and the two flags come last. This order
 * differs from the constructor's argument list.
 */
package br.com.alvonia.tc.server.protocol.sc504.params;

import br.com.alvonia.tc.server.util.Util;
import br.org.reconcavo.event.comm.DataBuffer;

import java.io.Serializable;

public class ArgSetupTcp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are fixed byte widths of the string fields in the wire layout. The checking
	 * constructor refuses longer strings.
	 */
	private static final int TERMINAL_NAME_MAX_LENGTH = 32;
	private static final int FTP_SERVER_MAX_LENGTH = 100;
	private static final int FTP_USER_MAX_LENGTH = 30;
	private static final int FTP_PASSWORD_MAX_LENGTH = 30;

	/**
	 * Each address is four raw bytes. The value constructor checks the length, and the parser
	 * reads them four at a time.
	 */
	private final byte[] terminalIp;
	private final byte[] serverIp;
	private final byte[] netmask;
	private final byte[] gateway;
	private final byte[] nameServer;
	/**
	 * The flags are kept as the raw ints from the wire. The is-methods treat only the value 1 as
	 * true.
	 */
	private final int dhcpEnabled;
	private final int serverSearchEnabled;
	private final short serverPort;
	private final String terminalName;
	private final String ftpServer;
	private final String ftpUser;
	private final String ftpPassword;

	public ArgSetupTcp(byte[] data) {
		DataBuffer buffer = new DataBuffer();
		buffer.put(data);
		this.terminalIp = buffer.readBytes(4);
		this.serverIp = buffer.readBytes(4);
		this.netmask = buffer.readBytes(4);
		this.gateway = buffer.readBytes(4);
		this.nameServer = buffer.readBytes(4);
		this.terminalName = Util.getCString(buffer.readString(TERMINAL_NAME_MAX_LENGTH));
		this.serverPort = buffer.readShort();
		this.ftpServer = Util.getCString(buffer.readString(FTP_SERVER_MAX_LENGTH));
		this.ftpUser = Util.getCString(buffer.readString(FTP_USER_MAX_LENGTH));
		this.ftpPassword = Util.getCString(buffer.readString(FTP_PASSWORD_MAX_LENGTH));
		// The two flags come last in the payload, after the FTP password, so reading them earlier
		// would shift every later field.
		this.dhcpEnabled = buffer.readInt();
		this.serverSearchEnabled = buffer.readInt();
	}

	public ArgSetupTcp(byte[] terminalIp, byte[] serverIp, byte[] netmask, byte[] gateway, byte[] nameServer, int dhcpEnabled, int serverSearchEnabled, short serverPort, String terminalName, String ftpServer, String ftpUser, String ftpPassword) {

		// A null array fails here with NullPointerException. A wrong length is refused, with the
		// offending address in the message.
		if (terminalIp.length != 4) {
			throw new IllegalArgumentException("Invalid Terminal IP address: " + Util.getIpV4String(terminalIp));
		}
		if (serverIp.length != 4) {
			throw new IllegalArgumentException("Invalid Server IP address: " + Util.getIpV4String(serverIp));
		}
		if (netmask.length != 4) {
			throw new IllegalArgumentException("Invalid netmask: " + Util.getIpV4String(netmask));
		}
		if (gateway.length != 4) {
			throw new IllegalArgumentException("Invalid gateway address: " + Util.getIpV4String(gateway));
		}
		if (nameServer.length != 4) {
			throw new IllegalArgumentException("Invalid DNS address: " + Util.getIpV4String(nameServer));
		}
		// String limits use getBytes with the platform default charset, so a character encoded in
		// several bytes counts each of them toward the limit.
		if (terminalName.getBytes().length > TERMINAL_NAME_MAX_LENGTH) {
			throw new IllegalArgumentException("Terminal name is too long: " + terminalName);
		}
		if (ftpServer.getBytes().length > FTP_SERVER_MAX_LENGTH) {
			throw new IllegalArgumentException("FTP Server parameter is too long: " + ftpServer);
		}
		if (ftpUser.getBytes().length > FTP_USER_MAX_LENGTH) {
			throw new IllegalArgumentException("FTP user is too long: " + ftpUser);
		}
		if (ftpPassword.getBytes().length > FTP_PASSWORD_MAX_LENGTH) {
			// The password value is kept out of the exception message, unlike the other fields.
			throw new IllegalArgumentException("FTP password is too long");
		}

		// Arrays are stored as passed, not copied, and the getters hand back the same arrays.
		// Changing one afterwards therefore changes what gets serialized.
		this.terminalIp = terminalIp;
		this.serverIp = serverIp;
		this.netmask = netmask;
		this.gateway = gateway;
		this.nameServer = nameServer;
		this.dhcpEnabled = dhcpEnabled;
		this.serverSearchEnabled = serverSearchEnabled;
		this.serverPort = serverPort;
		this.terminalName = terminalName;
		this.ftpServer = ftpServer;
		this.ftpUser = ftpUser;
		this.ftpPassword = ftpPassword;
	}

	public byte[] getTerminalIp() {
		return terminalIp;
	}

	public byte[] getServerIp() {
		return serverIp;
	}

	public byte[] getNetmask() {
		return netmask;
	}

	public byte[] getGateway() {
		return gateway;
	}

	public byte[] getNameServer() {
		return nameServer;
	}

	public short getServerPort() {
		return serverPort;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public String getFtpServer() {
		return ftpServer;
	}

	public String getFtpUser() {
		return ftpUser;
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public boolean isDhcpEnabled() {
		// Only 1 counts as enabled; 0, 2 or any other value reads as false.
		return dhcpEnabled == 1;
	}

	public boolean isServerSearchEnabled() {
		return serverSearchEnabled == 1;
	}

	@Override
	public String toString() {
		// The FTP server, user and password are left out of this text.
		return String.format("\n terminalIp: %s;\n serverIp: %s;\n netmask %s;\n gateway: %s;\n name server(DNS): %s;\n DHCP: %s;\n server search: %s;\n server port: %s;\n terminal name: %s;", Util.getIpV4String(terminalIp), Util.getIpV4String(serverIp), Util.getIpV4String(netmask), Util.getIpV4String(gateway), Util.getIpV4String(nameServer), isDhcpEnabled(), isServerSearchEnabled(), serverPort, getTerminalName());

	}

	public byte[] getSerializedData() {
		DataBuffer buffer = new DataBuffer();
		// Each address is written byte by byte, exactly four per address, in the same order the
		// parser reads them.
		buffer.put(this.terminalIp[0]);
		buffer.put(this.terminalIp[1]);
		buffer.put(this.terminalIp[2]);
		buffer.put(this.terminalIp[3]);
		buffer.put(this.serverIp[0]);
		buffer.put(this.serverIp[1]);
		buffer.put(this.serverIp[2]);
		buffer.put(this.serverIp[3]);
		buffer.put(this.netmask[0]);
		buffer.put(this.netmask[1]);
		buffer.put(this.netmask[2]);
		buffer.put(this.netmask[3]);
		buffer.put(this.gateway[0]);
		buffer.put(this.gateway[1]);
		buffer.put(this.gateway[2]);
		buffer.put(this.gateway[3]);
		buffer.put(this.nameServer[0]);
		buffer.put(this.nameServer[1]);
		buffer.put(this.nameServer[2]);
		buffer.put(this.nameServer[3]);
		// Strings are written as fixed-width fields matching the widths the parser reads. The port
		// sits between the name and the FTP server, as in the payload.
		buffer.putString(this.terminalName, TERMINAL_NAME_MAX_LENGTH);
		buffer.putShort(this.serverPort);
		buffer.putString(this.ftpServer, FTP_SERVER_MAX_LENGTH);
		buffer.putString(this.ftpUser, FTP_USER_MAX_LENGTH);
		buffer.putString(this.ftpPassword, FTP_PASSWORD_MAX_LENGTH);
		buffer.putInt(this.dhcpEnabled);
		buffer.putInt(this.serverSearchEnabled);

		return buffer.readBytes();
	}
}
