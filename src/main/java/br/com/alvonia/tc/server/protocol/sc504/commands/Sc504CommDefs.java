/*
 * Definitions of the SC504 wire protocol. Every command travels in one frame: 0x02, the command
 * id (2 bytes), the payload length (4 bytes), the payload, with numbers in DEFAULT_BYTE_ORDER.
 * A frame read from the wire becomes its command class through one table by id; the Wi-Fi setup
 * ids 151-154, each shared by two classes, pick the one their payload length fits. Where other
 * classes share an id, the table keeps one, and ids without a class stay plain Tc504Commands.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.org.reconcavo.event.comm.ByteOrder;
import br.org.reconcavo.event.comm.DataBuffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class Sc504CommDefs {

	public static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

	public static final byte FRAME_START = 0x02;

	/** One frame as read from the wire. */
	public record Frame(short id, byte[] payload) {
	}

	private static final Map<Short, Function<byte[], Tc504Command>> COMMANDS = new HashMap<>();

	static {
		add(17, data -> new IDvLive());
		add(18, data -> new RIDvLive());
		add(19, data -> new IDwGetIdentify());
		add(21, IDContinue::new);
		add(22, data -> new RIDContinue());
		add(23, IDvSetSetupTCP::new);
		add(24, RIDvSetSetupTCP::new);
		add(25, data -> new IDvGetSetupTCP());
		add(26, RIDvGetSetupTCP::new);
		add(27, data -> new IDvGetUID());
		add(28, RIDvGetUID::new);
		add(29, IDvAlwaysLive::new);
		add(30, data -> new RIDvAlwaysLive());
		add(33, IDvDispClear::new);
		add(34, RIDvDispClear::new);
		add(35, IDvShowText::new);
		add(36, RIDvShowText::new);
		add(37, IDvShowImg::new);
		add(38, data -> new RIDvShowImg());
		add(39, IDbSetTimeExhib::new);
		add(40, RIDbSetTimeExhib::new);
		add(41, data -> new IDvGetTimeExhib());
		add(42, RIDvGetTimeExhib::new);
		add(43, data -> new IDGoADV());
		add(44, RIDGoADV::new);
		add(45, data -> new IDStopADV());
		add(49, IDvSetEnableKey::new);
		add(50, RIDvSetEnableKey::new);
		add(51, data -> new IDbGetEnableKey());
		add(52, RIDbGetEnableKey::new);
		add(65, IDvSetLEC::new);
		add(66, RIDvSetLEC::new);
		add(67, data -> new IDbGetLEC());
		add(68, RIDbGetLEC::new);
		add(89, IDbReadScanner::new);
		add(90, data -> new RIDbReadScanner());
		add(97, IDvRecvFile::new);
		add(100, RIDvSendFile::new);
		add(101, data -> new IDvDeleteADV());
		add(103, data -> new IDvDeletePreImg());
		add(104, RIDvDeletePreImg::new);
		add(117, data -> new IDReloadADV());
		add(118, RIDReloadADV::new);
		add(119, data -> new IDReloadPreImg());
		add(120, RIDReloadPreImg::new);
		add(121, data -> new IDRestart());
		add(122, RIDRestart::new);
		add(129, IDvShowFrame::new);
		add(130, data -> new RIDvShowFrame());
		add(151, data -> data.length == 0 ? new IDvGetSetupWiFiTc504() : new IDvSetSetupWiFi(data));
		add(152, data -> data.length == 4 ? new RIDvSetSetupWiFi(data) : new RIDvGetSetupWiFiTc504(data));
		add(153, data -> data.length == 0 ? new IDvGetSetupWiFi() : new IDvSetSetupWiFiTc504(data));
		add(154, data -> data.length == 4 ? new RIDvSetSetupWiFiTc504(data) : new RIDvGetSetupWiFi(data));
		add(166, IDShowLocalMedia::new);
		add(167, RIDShowLocalMedia::new);
		add(168, IDSetSensor::new);
		add(169, RIDSetSensor::new);
		add(170, data -> new IDGetSensorStatus());
		add(171, RIDGetSensorStatus::new);
		add(172, IDSetAudio::new);
		add(173, RIDSetAudio::new);
		add(174, data -> new IDGetAudioStatus());
		add(175, RIDGetAudioStatus::new);
		add(176, IDSetVolume::new);
		add(177, RIDSetVolume::new);
		add(178, data -> new IDGetVolume());
		add(179, RIDGetVolume::new);
		add(180, IDSetBrightness::new);
		add(181, RIDSetBrightness::new);
		add(182, data -> new IDGetBrightness());
		add(183, RIDGetBrightness::new);
		add(184, IDDeleteLocalMedia::new);
		add(185, RIDDeleteLocalMedia::new);
		add(186, data -> new IDCleanInternalMem());
		add(187, RIDCleanInternalMem::new);
		add(188, data -> new IDCleanExternalMem());
		add(189, RIDCleanExternalMem::new);
		add(209, RIDvPlayAudio::new);
		add(210, IDSetAudioQuery::new);
		add(211, RIDSetAudioQuery::new);
		add(212, data -> new IDGetAudioQuery());
		add(213, RIDGetAudioQuery::new);
		add(214, data -> new IDQueryProcessFailure());
		add(216, data -> new IDGetVersion());
		add(217, RIDGetVersion::new);
		add(218, data -> new IDGetMACAddress());
		add(219, RIDGetMACAddress::new);
	}

	private Sc504CommDefs() {
	}

	private static void add(int id, Function<byte[], Tc504Command> factory) {
		COMMANDS.put((short) id, factory);
	}

	public static byte[] toFrame(short id, byte[] payload) {
		return new DataBuffer()
				.put(FRAME_START)
				.putShort(id, DEFAULT_BYTE_ORDER)
				.putInt(payload.length, DEFAULT_BYTE_ORDER)
				.put(payload)
				.readBytes();
	}

	/**
	 * The frame of a command; IDvPlayAudio builds its whole frame itself.
	 */
	public static byte[] toFrame(Tc504Command command) {
		if (command instanceof IDvPlayAudio) {
			return command.getSerializedData();
		}
		return toFrame(command.getId(), command.getSerializedData());
	}

	/**
	 * Reads the next frame, skipping anything before its start byte; null at the end of the
	 * stream.
	 */
	public static Frame readFrame(DataInputStream in) throws IOException {
		int start;
		do {
			start = in.read();
			if (start < 0) {
				return null;
			}
		} while (start != FRAME_START);
		short id = Short.reverseBytes(in.readShort());
		byte[] payload = new byte[Integer.reverseBytes(in.readInt())];
		in.readFully(payload);
		return new Frame(id, payload);
	}

	public static Tc504Command toCommand(Frame frame) {
		Function<byte[], Tc504Command> factory = COMMANDS.get(frame.id());
		return factory == null ? new Tc504Command(frame.id(), frame.payload()) : factory.apply(frame.payload());
	}
}
