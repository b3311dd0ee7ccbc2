/*
 * Starts the TC server: loads the settings from the settings folder, opens the product database
 * (an external one when the settings give a JDBC URL, else the internal H2 file), and runs the
 * SC504 server on the configured port until the process is stopped.
 */
package br.com.alvonia.tc.server;

import br.com.alvonia.tc.server.customer.audio.online.util.Paths;
import br.com.alvonia.tc.server.dao.AbstractJdbcProductDao.ExternalJdbcProductDao;
import br.com.alvonia.tc.server.dao.AbstractJdbcProductDao.InternalJdbcProductDao;
import br.com.alvonia.tc.server.dao.Product.AbstractProductDao;
import br.com.alvonia.tc.server.dao.Product.ProductTableDefinition;
import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.protocol.sc504.Sc504Server;
import br.com.alvonia.tc.server.protocol.sc504.listener.Sc504ServerListenerImpl;
import br.com.alvonia.tc.server.util.jdbc.JdbcConnection;
import br.org.reconcavo.j18n.J18N;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Application {

	/**
	 * Settings kept in a properties file; storing an int value saves the file at once.
	 */
	public static class Settings extends Properties {
		private static final long serialVersionUID = 1L;

		private final File file;

		public Settings(File file) {
			this.file = file;
		}

		public synchronized void load() throws IOException {
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					load(in);
				}
			}
		}

		public synchronized void setProperty(String key, int value) {
			setProperty(key, String.valueOf(value));
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				store(out, "TC Server settings");
			} catch (IOException e) {
				Log.error(J18N.tr("Cannot save the settings to %s: %s", file, e.getMessage()));
			}
		}

		public int getInt(String key, int defaultValue) {
			return Integer.parseInt(getProperty(key, String.valueOf(defaultValue)).trim());
		}
	}

	public static final Settings SETTINGS = new Settings(new File(Paths.getAbsolutePath(), "settings.properties"));

	private static AbstractProductDao productDao;

	public static AbstractProductDao getProductDao() {
		return productDao;
	}

	public static void main(String[] args) throws IOException {
		SETTINGS.load();
		productDao = openProductDao();
		productDao.init();

		Sc504Server server = new Sc504Server(SETTINGS.getInt("PORT_504", 9101));
		server.addListener(new Sc504ServerListenerImpl());
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		server.start();
	}

	/**
	 * The external database named by JDBC_URL, read through the table and columns the settings
	 * name, or the internal H2 file in the settings folder.
	 */
	static AbstractProductDao openProductDao() {
		String url = SETTINGS.getProperty("JDBC_URL", "").trim();
		if (url.isEmpty()) {
			return new InternalJdbcProductDao(new File(Paths.getAbsolutePath(), "products"));
		}
		ProductTableDefinition defaults = new ProductTableDefinition();
		ProductTableDefinition tableDef = new ProductTableDefinition(
				SETTINGS.getProperty("JDBC_TABLE", defaults.getName()),
				SETTINGS.getProperty("JDBC_COL_BARCODE", defaults.getColBarcode()),
				SETTINGS.getProperty("JDBC_COL_DESCRIPTION", defaults.getColDescription()),
				SETTINGS.getProperty("JDBC_COL_PRICE1", defaults.getColPrice1()),
				SETTINGS.getProperty("JDBC_COL_PRICE2", defaults.getColPrice2()));
		JdbcConnection connection = JdbcConnection.getConnection(url,
				SETTINGS.getProperty("JDBC_USER", ""), SETTINGS.getProperty("JDBC_PASSWORD", ""), 0L);
		return new ExternalJdbcProductDao(connection, tableDef);
	}
}
