package br.com.alvonia.tc.server.protocol.sc504.commands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.alvonia.tc.server.dao.ExhibitionParam;
import br.com.alvonia.tc.server.protocol.WiFiSecurity;
import br.com.alvonia.tc.server.protocol.WifiMode;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgDisplayText;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupTcp;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgSetupWiFi;
import br.com.alvonia.tc.server.util.NamedColor;
import br.com.alvonia.tc.server.util.Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

	@TempDir
	File tmp;

	/** Writes the command as a frame and reads it back through the command table. */
	static <T extends Tc504Command> T roundTrip(Tc504Command command, Class<T> type) throws IOException {
		Tc504Command read = Sc504CommDefs.toCommand(Sc504CommDefs.readFrame(stream(Sc504CommDefs.toFrame(command))));
		assertEquals(command.getId(), read.getId());
		assertArrayEquals(command.getSerializedData(), read.getSerializedData());
		return type.cast(read);
	}

	static DataInputStream stream(byte[] bytes) {
		return new DataInputStream(new ByteArrayInputStream(bytes));
	}

	@Test
	void framesCarryIdAndLengthLittleEndianAndAreFoundAfterNoise() throws IOException {
		byte[] frame = Sc504CommDefs.toFrame(new IDvShowImg(new byte[] {9, 8}));
		assertArrayEquals(new byte[] {2, 37, 0, 2, 0, 0, 0, 9, 8}, frame);

		DataInputStream in = stream(new byte[] {0x55, 0x7f, 2, 37, 0, 2, 0, 0, 0, 9, 8});
		assertEquals(37, Sc504CommDefs.readFrame(in).id());
		assertNull(Sc504CommDefs.readFrame(in));

		Tc504Command unknown = Sc504CommDefs.toCommand(new Sc504CommDefs.Frame((short) 999, new byte[] {1}));
		assertEquals(Tc504Command.class, unknown.getClass());
		assertEquals(999, unknown.getId());
	}

	@Test
	void showText() throws IOException {
		ArgDisplayText arg = roundTrip(new IDvShowText((short) 5, (short) 7, "Olá", "Arial", (short) 20, (short) 1, (short) 4),
				IDvShowText.class).getArgDisplayText();
		assertEquals(5, arg.getPosX());
		assertEquals(7, arg.getPosY());
		assertEquals("Olá", arg.getText());
		assertEquals("Arial", arg.getFont());
		assertEquals(20, arg.getFontSize());
		assertEquals(1, arg.getFontColor());
		assertEquals(4, arg.getBackgroundColor());

		ExhibitionParam param = new ExhibitionParam(1, 2, "Verdana", 30, NamedColor.RED, NamedColor.WATER);
		ArgDisplayText fromParam = roundTrip(new IDvShowText("Promo", param), IDvShowText.class).getArgDisplayText();
		assertEquals("Verdana", fromParam.getFont());
		assertEquals(NamedColor.WATER, NamedColor.fromId(fromParam.getBackgroundColor()));
		ArgDisplayText created = new ArgDisplayText(ArgDisplayText.createArgDisplayText("Promo", param).getSerializedData());
		assertEquals(fromParam.toString(), created.toString());

		IDvShowText first = new IDvShowText("Promo");
		new IDvShowText("Oferta");
		assertEquals("Promo", first.getQueryText());

		assertTrue(roundTrip(new IDvDispClear((short) 2), IDvDispClear.class).toString().contains("YELLOW"));
		assertThrows(IllegalArgumentException.class,
				() -> new IDvShowText((short) 0, (short) 0, "x".repeat(129), "Arial", (short) 1, (short) 0, (short) 0));
		assertThrows(IllegalArgumentException.class,
				() -> new ArgDisplayText((short) 0, (short) 0, "x", "f".repeat(33), (short) 1, (short) 0, (short) 0));
	}

	@Test
	void terminalSetup() throws IOException {
		ArgSetupTcp tcp = roundTrip(new IDvSetSetupTCP("192.168.0.10", "192.168.0.1", "255.255.255.0", "192.168.0.254",
				"8.8.8.8", true, false, (short) 9101, "Caixa 1", "ftp.loja", "user", "secret"), IDvSetSetupTCP.class).getArgSetupTcp();
		assertEquals("192.168.0.10", Util.getIpV4String(tcp.getTerminalIp()));
		assertEquals("255.255.255.0", Util.getIpV4String(tcp.getNetmask()));
		assertEquals("8.8.8.8", Util.getIpV4String(tcp.getNameServer()));
		assertTrue(tcp.isDhcpEnabled());
		assertFalse(tcp.isServerSearchEnabled());
		assertEquals(9101, tcp.getServerPort());
		assertEquals("Caixa 1", tcp.getTerminalName());
		assertEquals("secret", tcp.getFtpPassword());
		ArgSetupTcp answer = roundTrip(new RIDvGetSetupTCP(tcp.getTerminalIp(), tcp.getServerIp(), tcp.getNetmask(),
				tcp.getGateway(), tcp.getNameServer(), true, false, (short) 9101, "Caixa 1", "ftp.loja", "user", "secret"),
				RIDvGetSetupTCP.class).getArgSetupTcp();
		assertEquals(tcp.toString(), answer.toString());

		ArgSetupWiFi wifi = roundTrip(new IDvSetSetupWiFi(true, WifiMode.INFRASTRUCTURE, "loja", 6, WiFiSecurity.WPA2, "chave"),
				IDvSetSetupWiFi.class).getArgSetupWiFi();
		assertTrue(wifi.isWifiEnabled());
		assertEquals("loja", wifi.getSsid());
		assertEquals(6, wifi.getChannel());
		assertEquals(WiFiSecurity.WPA2, wifi.getSecurity());
		assertEquals("chave", wifi.getKey());
		assertFalse(wifi.toString().contains("chave"));
		ArgSetupWiFi open = roundTrip(new IDvSetSetupWiFiTc504(false, WifiMode.AD_HOC, "", 1, WiFiSecurity.OPEN, ""),
				IDvSetSetupWiFiTc504.class).getArgSetupWiFi();
		assertEquals(WifiMode.AD_HOC, open.getMode());
		assertEquals("", open.getSsid() + open.getKey());
		assertEquals(wifi.toString(), roundTrip(new RIDvGetSetupWiFi(wifi), RIDvGetSetupWiFi.class).getArgSetupWiFi().toString());
		assertEquals(wifi.toString(), roundTrip(new RIDvGetSetupWiFiTc504(wifi), RIDvGetSetupWiFiTc504.class).getArgSetupWiFi().toString());
		// ids 151-154 also carry the short forms: an empty request, a 4-byte success answer
		roundTrip(new IDvGetSetupWiFiTc504(), IDvGetSetupWiFiTc504.class);
		assertTrue(roundTrip(new RIDvSetSetupWiFi(true), RIDvSetSetupWiFi.class).isSuccess());
		roundTrip(new IDvGetSetupWiFi(), IDvGetSetupWiFi.class);
		assertFalse(roundTrip(new RIDvSetSetupWiFiTc504(false), RIDvSetSetupWiFiTc504.class).isSuccess());

		assertThrows(IllegalArgumentException.class, () -> new ArgSetupWiFi(true, WifiMode.INFRASTRUCTURE, "s".repeat(21), 1, WiFiSecurity.WEP, ""));
		assertThrows(IllegalArgumentException.class, () -> new ArgSetupWiFi(true, WifiMode.INFRASTRUCTURE, "s", 1, WiFiSecurity.WEP, "k".repeat(65)));
		assertThrows(IllegalArgumentException.class, () -> new IDvSetSetupTCP("10.0.0.1", "10.0.0.2", "255.0.0.0", "10.0.0.3",
				"10.0.0.4", false, false, (short) 1, "n".repeat(33), "", "", ""));
		assertThrows(IllegalArgumentException.class, () -> new IDvSetSetupTCP("10.0.0.1", "10.0.0", "255.0.0.0", "10.0.0.3",
				"10.0.0.4", false, false, (short) 1, "", "", "", ""));
	}

	@Test
	void identity() throws IOException {
		byte[] mac = {0x00, 0x11, (byte) 0xab, 0x33, 0x44, 0x55};
		RIDvGetUID uid = roundTrip(new RIDvGetUID(mac, "TC506M 1.0.0"), RIDvGetUID.class);
		assertArrayEquals(mac, uid.getMacAddress());
		assertEquals("TC506M 1.0.0", uid.getTerminalName());
		assertTrue(uid.toString().contains("00:11:ab:33:44:55"));
		assertThrows(IllegalArgumentException.class, () -> new RIDvGetUID(new byte[5], "x"));
		assertThrows(IllegalArgumentException.class, () -> new RIDvGetUID(mac, "n".repeat(33)));

		assertEquals("2.0.1", roundTrip(new RIDGetVersion("2.0.1".getBytes()), RIDGetVersion.class).getFirmwareVersion());

		String eth = "00:11:22:33:44:55";
		String wifi = "66:77:88:99:aa:bb";
		RIDGetMACAddress sc501 = roundTrip(new RIDGetMACAddress(("\u0001\u0011" + eth + "\u0000\u0011" + wifi).getBytes()), RIDGetMACAddress.class);
		assertEquals(eth, sc501.getMacEth());
		assertEquals(1, sc501.getMacEthIsAble());
		assertEquals(wifi, sc501.getMacWifi());
		assertEquals(0, sc501.getMacWifiIsAble());
		RIDGetMACAddress adapted = roundTrip(new RIDGetMACAddress((eth + ";" + wifi).getBytes()), RIDGetMACAddress.class);
		assertEquals(eth, adapted.getMacEth());
		assertEquals(wifi, adapted.getMacWifi());
		RIDGetMACAddress cut = new RIDGetMACAddress(("\u0001\u0011" + eth + "\u0001\u0011" + "66:77").getBytes());
		assertEquals(eth, cut.getMacEth());
		assertNull(cut.getMacWifi());
	}

	@Test
	void scan() throws IOException {
		assertEquals("7891000100103", roundTrip(new IDbReadScanner("7891000100103"), IDbReadScanner.class).getCode());
		assertEquals("789", new IDbReadScanner(new byte[] {0, 3, '7', '8', '9', '0', '0'}).getCode());
		assertThrows(IllegalArgumentException.class, () -> new IDbReadScanner("1".repeat(257)));
	}

	@Test
	void files() throws IOException {
		IDvRecvFile recv = roundTrip(new IDvRecvFile("/Phoenix/tc504.txt"), IDvRecvFile.class);
		assertEquals(128, recv.getSerializedData().length);
		assertThrows(RuntimeException.class, () -> new IDvRecvFile(new byte[10]));

		File file = new File(tmp, "promo.gif");
		Files.write(file.toPath(), new byte[1000]);
		IDvSendFile send = new IDvSendFile("/Phoenix/promo.gif", file);
		assertArrayEquals(new byte[] {2, 99, 0, 0x68, 0x04, 0, 0}, send.getHeader());
		assertThrows(UnsupportedOperationException.class, send::getSerializedData);
		assertThrows(RuntimeException.class, () -> new IDvSendFile("/x", new File(tmp, "missing")));
		assertThrows(RuntimeException.class, () -> new IDvSendFile("/".repeat(129), file));

		assertTrue(new RIDvRecvFile("/Phoenix/promo.gif", file).isFound());
		assertFalse(new RIDvRecvFile("/Phoenix/none.gif").isFound());
		assertThrows(IllegalArgumentException.class, () -> new RIDvRecvFile(""));
		assertThrows(IllegalArgumentException.class, () -> new RIDvRecvFile("/a", new File(tmp, "missing")));
		assertThrows(IllegalArgumentException.class, () -> new RIDvRecvFile("/a", tmp));
		assertThrows(UnsupportedOperationException.class, () -> new RIDvRecvFile("/a").getSerializedData());
	}

	@Test
	void dwordWordAndVoidCommands() throws IOException {
		assertArrayEquals(new byte[] {(byte) 0xcc, (byte) 0xa5, 0x33, 0x5a}, roundTrip(new IDRestart(), IDRestart.class).getSerializedData());
		assertTrue(roundTrip(new RIDRestart(true), RIDRestart.class).isSuccess());
		assertEquals(70, roundTrip(new IDSetVolume(70), IDSetVolume.class).getVolume());
		assertEquals(70, roundTrip(new RIDSetVolume(70), RIDSetVolume.class).getVolume());
		assertEquals(55, roundTrip(new IDSetBrightness(55), IDSetBrightness.class).getBrightness());
		assertEquals(12, roundTrip(new IDbSetTimeExhib((short) 12), IDbSetTimeExhib.class).getExhibitionTime());
		assertArrayEquals(new byte[] {12, 0}, new RIDvGetTimeExhib((short) 12).getSerializedData());
		assertTrue(roundTrip(new IDSetSensor(true), IDSetSensor.class).isEnabled());
		assertFalse(roundTrip(new IDSetAudio(false), IDSetAudio.class).isEnabled());
		assertTrue(roundTrip(new IDSetAudioQuery(true), IDSetAudioQuery.class).isEnabled());
		assertTrue(roundTrip(new IDvAlwaysLive(true), IDvAlwaysLive.class).isAlwaysLive());
		assertTrue(roundTrip(new IDContinue(true), IDContinue.class).isAccepted());

		byte[] two = {2, 0, 0, 0};
		assertFalse(new IDvSetLEC(two).isEnabled());
		assertTrue(new RIDbGetLEC(two).isEnabled());
		assertFalse(new IDvSetEnableKey(two).isEnabled());
		assertTrue(new RIDbGetEnableKey(two).isEnabled());
		assertFalse(new RIDvShowText(two).isSuccess());
		assertTrue(roundTrip(new RIDGoADV(true), RIDGoADV.class).isSuccess());
		assertFalse(roundTrip(new RIDCleanInternalMem(false), RIDCleanInternalMem.class).isSuccess());
		assertEquals(0, roundTrip(new IDGoADV(), IDGoADV.class).getSerializedData().length);
		assertEquals(0, roundTrip(new IDCleanExternalMem(), IDCleanExternalMem.class).getSerializedData().length);

		assertEquals("/media/promo.jpg", roundTrip(new IDShowLocalMedia("/media/promo.jpg"), IDShowLocalMedia.class).getMediaPath());
		assertEquals("/media/promo.jpg", roundTrip(new IDDeleteLocalMedia("/media/promo.jpg"), IDDeleteLocalMedia.class).getMediaPath());
		assertEquals("/mídia/promoção.jpg", roundTrip(new IDDeleteLocalMedia("/mídia/promoção.jpg"), IDDeleteLocalMedia.class).getMediaPath());
	}
}
