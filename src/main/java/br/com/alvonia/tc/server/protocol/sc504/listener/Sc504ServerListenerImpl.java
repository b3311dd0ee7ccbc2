/*
 * Logs the SC504 server's lifecycle and each terminal's connect and drop, and turns barcode reads
 * into product queries. It extends the empty adapter, so command-write events are ignored. The
 * TCP-level client callback casts the client to Sc504Connection, so every client this listener
 * sees must be one.
 */
package br.com.alvonia.tc.server.protocol.sc504.listener;

import br.com.alvonia.tc.server.Application;
import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.protocol.sc504.Sc504Connection;
import br.com.alvonia.tc.server.protocol.sc504.Sc504Server;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDbReadScanner;
import br.com.alvonia.tc.server.protocol.sc504.commands.Tc504Command;
import br.com.alvonia.tc.server.query.QueryExecutor;
import br.com.alvonia.tc.server.query.Sc504QueryExecutor;
import br.org.reconcavo.event.comm.socket.SocketConnection;
import br.org.reconcavo.event.comm.socket.TcpServer;
import br.org.reconcavo.j18n.J18N;

public class Sc504ServerListenerImpl extends Sc504ServerListener.Sc504ServerAdapter implements Sc504ServerListener {

	@Override
	public void onError(TcpServer server, Throwable error) {
		Log.error(J18N.tr("SC504 server error: %s", error.getMessage()));
	}

	@Override
	public void onStart(TcpServer server) {
		Log.info(J18N.tr("SC504 server is running on port %d", server.getLocalPort()));
		// Stores the port the server actually bound under LAST_PORT_504 in the application
		// settings; intValue unwraps the Integer the server returns.
		Application.SETTINGS.setProperty("LAST_PORT_504", server.getLocalPort().intValue());
	}

	@Override
	public void onStop(TcpServer server) {
		Log.warning(J18N.tr("SC504 server stopped"));
	}

	@Override
	public void onClientDrop(TcpServer server, SocketConnection client) {
		// A null client is ignored. Any other client must be an Sc504Connection, or the cast
		// throws ClassCastException.
		if (client != null) {
			Sc504Connection connection = (Sc504Connection) client;
			Log.warning(J18N.tr("Client drop: %s (%s)", connection.getInetAddress().getHostAddress(), connection.getTerminalType().name()));

		}
	}

	@Override
	public void onHandshakeComplete(Sc504Server server, Sc504Connection connection) {

		String ipAddress = connection.getInetAddress().getHostAddress();
		String marketName = connection.getTerminalType().getMarketName();
		String version = connection.getTerminal().getTerminalVersion();
		String audioStatus = connection.getTerminal().getLogAudioStatus();
		String macETH = connection.getTerminal().getMacAddress();
		String macWifi = connection.getTerminal().getMacWifi();
		String firmwareVersion = connection.getTerminal().getFirmwareVersion();

		// An empty firmware version drops the Firmware field from the log line. All other fields
		// are logged either way.
		if (firmwareVersion.equals("")) {
			Log.info(J18N.tr("Terminal connected: %s (%s - Version %s - Audio Query %s - MAC ETH %s - MAC WIFI %s)", ipAddress, marketName, version, audioStatus, macETH, macWifi));
		} else {
			Log.info(J18N.tr("Terminal connected: %s (%s - Version %s - Firmware %s - Audio Query %s - MAC ETH %s - MAC WIFI %s)", ipAddress, marketName, version, firmwareVersion, audioStatus, macETH, macWifi));
		}

	}

	@Override
	public void onCommandReceived(Sc504Server server, Sc504Connection connection, Tc504Command command) {

		switch (command.getId()) {
		// barcode read by the terminal scanner
		case 89:
			// The cast relies on id 89 arriving only as an IDbReadScanner. The code is trimmed so
			// that whitespace around the scanned value does not reach the query.
			IDbReadScanner iDbReadScanner = (IDbReadScanner) command;
			String barcode = iDbReadScanner.getCode().trim();

			TerminalType terminalType = connection.getTerminalType();
			// Each terminal type supplies its own executor. A connection whose type is still null
			// falls back to the SC504 executor, so a read is queried either way.
			QueryExecutor queryExecutor = (terminalType != null) ? terminalType.getQueryExecutor() : new Sc504QueryExecutor();
			queryExecutor.execute(connection, barcode);
			break;
		// always-live mode toggle
		case 30:
			// This case only logs. The word Disabled is chosen while the connection's live timer
			// is active and Enabled otherwise; no connection state is changed here.
			Log.debug(J18N.tr("%s always-live mode for %s (%s)"), (connection.isLiveTimerActive()) ? J18N.tr("Disabled") : J18N.tr("Enabled"), connection.getInetAddress().getHostAddress(), connection.getTerminalType().name());
		}
	}
}
