/*
 * Custom query-image layouts, one per barcode and terminal model, kept in an embedded H2 file in
 * the settings folder; the table is created on first use. searchGif remembers the layout it finds,
 * which getDataGifQuery then draws and getTimeQueryGif reports. The standard images are drawn on
 * the default layout at the exhibition's size.
 */
package br.com.alvonia.tc.server.customer;

import br.com.alvonia.tc.server.customer.audio.online.util.Paths;
import br.com.alvonia.tc.server.dao.Exhibition;
import br.com.alvonia.tc.server.dao.Product;
import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.util.jdbc.JdbcConnection;
import br.com.alvonia.tc.server.util.jdbc.JdbcResultSet;
import br.com.alvonia.tc.server.util.jdbc.JdbcStatment;
import br.org.reconcavo.j18n.J18N;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Objects;

public class DatabaseGifQuery {

	private static final String TABLE = "GIF_QUERY";
	private static final String[] SIZES = {"DESC_SIZE", "PRICE1_SIZE", "PRICE2_SIZE", "LABEL1_SIZE", "LABEL2_SIZE"};
	private static final String[] COLORS = {"COLOR_DESC", "COLOR_PRICE1", "COLOR_PRICE2", "COLOR_LABEL1", "COLOR_LABEL2"};
	private static final String[] POSITIONS = {"DESC_X", "DESC_Y", "PRICE1_X", "PRICE1_Y", "PRICE2_X", "PRICE2_Y",
			"LABEL1_X", "LABEL1_Y", "LABEL2_X", "LABEL2_Y"};

	/** The layout the last searchGif found, or null. */
	private String diretory;
	private String fontText;
	private final int[] sizes = new int[SIZES.length];
	private final String[] colors = new String[COLORS.length];
	private final int[] positions = new int[POSITIONS.length];
	private String timeExib;

	private static JdbcConnection open() {
		try {
			String url = "jdbc:h2:" + new File(Paths.getAbsolutePath(), "gifquery").getCanonicalPath();
			JdbcConnection connection = JdbcConnection.getConnection(url, "", "", 0L);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE
					+ " (CODEBAR VARCHAR(100), TERMINAL_TYPE VARCHAR(20), DIRETORY VARCHAR(1024), FONT_TEXT VARCHAR(100)");
			for (String col : SIZES) sql.append(", ").append(col).append(" INT");
			for (String col : COLORS) sql.append(", ").append(col).append(" VARCHAR(20)");
			for (String col : POSITIONS) sql.append(", ").append(col).append(" INT");
			sql.append(", TIME_EXIB VARCHAR(20), PRIMARY KEY (CODEBAR, TERMINAL_TYPE))");
			execute(connection, sql.toString());
			return connection;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Runs sql with values as its parameters; the number of rows it changed. */
	private static int execute(JdbcConnection connection, String sql, Object... values) {
		JdbcStatment stmt = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			stmt.set(i + 1, values[i]);
		}
		int rows = stmt.executeUpdate();
		stmt.close();
		return rows;
	}

	/**
	 * Stores the layout of codeBar for the terminal model with id terminalType, replacing the one
	 * it had; false when it could not be stored.
	 */
	public boolean setDataGifQuery(String codeBar, String diretory, String fontText, int descSizeText, int price1SizeText,
			int price2SizeText, int label1SizeText, int label2SizeText, String colorDesc, String colorPrice1,
			String colorPrice2, String colorLabel1, String colorLabel2, int desPosX, int desPosY, int price1PosX,
			int price1PosY, int price2PosX, int price2PosY, int label1PosX, int label1PosY, int label2PosX,
			int label2PosY, String timeExib, String terminalType) {
		Object[] values = {codeBar, terminalType, diretory, fontText,
				descSizeText, price1SizeText, price2SizeText, label1SizeText, label2SizeText,
				colorDesc, colorPrice1, colorPrice2, colorLabel1, colorLabel2,
				desPosX, desPosY, price1PosX, price1PosY, price2PosX, price2PosY, label1PosX, label1PosY, label2PosX, label2PosY,
				timeExib};
		JdbcConnection connection = open();
		try {
			execute(connection, "MERGE INTO " + TABLE + " KEY (CODEBAR, TERMINAL_TYPE) VALUES ("
					+ "?, ".repeat(values.length - 1) + "?)", values);
			return true;
		} catch (IllegalStateException e) {
			Log.error(J18N.tr("Cannot store the query image of %s: %s", codeBar, e.getMessage()));
			return false;
		} finally {
			connection.close();
		}
	}

	/** Deletes the layout of codeBar for that model; whether there was one. */
	public boolean deleteDataGifQuery(String codeBar, TerminalType terminalType) {
		JdbcConnection connection = open();
		int rows = execute(connection, "DELETE FROM " + TABLE + " WHERE CODEBAR = ? AND TERMINAL_TYPE = ?", codeBar, terminalType.getSc501Id());
		connection.close();
		return rows > 0;
	}

	/** Looks up the layout of codeBar for that model and keeps it; whether there is one. */
	public boolean searchGif(String codeBar, TerminalType terminalType) {
		JdbcConnection connection = open();
		JdbcStatment stmt = connection.prepareStatement("SELECT * FROM " + TABLE + " WHERE CODEBAR = ? AND TERMINAL_TYPE = ?");
		stmt.set(1, codeBar);
		stmt.set(2, terminalType.getSc501Id());
		JdbcResultSet rs = stmt.executeQuery();
		boolean found = rs.next();
		diretory = found ? rs.getString("DIRETORY") : null;
		if (found) {
			fontText = rs.getString("FONT_TEXT");
			for (int i = 0; i < SIZES.length; i++) sizes[i] = rs.getInt(SIZES[i]);
			for (int i = 0; i < COLORS.length; i++) colors[i] = rs.getString(COLORS[i]);
			for (int i = 0; i < POSITIONS.length; i++) positions[i] = rs.getInt(POSITIONS[i]);
			timeExib = rs.getString("TIME_EXIB");
		}
		rs.close();
		stmt.close();
		connection.close();
		return found;
	}

	/**
	 * The GIF of the product drawn on the layout the last searchGif found; empty when its picture
	 * cannot be read.
	 */
	public byte[] getDataGifQuery(String codeBar, String description, String price1, String price2) {
		if (diretory == null) {
			throw new IllegalStateException("No query image layout found for " + codeBar);
		}
		try {
			return new GenerateImage(diretory, fontText, sizes[0], sizes[1], sizes[2], sizes[3], sizes[4],
					colors[0], colors[1], colors[2], colors[3], colors[4],
					positions[0], positions[1], Objects.toString(description, ""),
					positions[2], positions[3], positions[4], positions[5],
					Objects.toString(price1, ""), Objects.toString(price2, ""),
					positions[6], positions[7], positions[8], positions[9],
					J18N.tr("Price"), J18N.tr("Offer"), BufferedImage.TYPE_INT_RGB).getQueryImage();
		} catch (IOException e) {
			Log.error(J18N.tr("Cannot draw the query image of %s on %s: %s", codeBar, diretory, e.getMessage()));
			return new byte[0];
		}
	}

	public byte[] getDataGifQueryStandard(String codeBar, Product product, Exhibition exhibition) {
		try {
			return standardImage(product, exhibition).getQueryImageStandard();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public byte[] getDataJpgQueryStandard(String codeBar, Product product, Exhibition exhibition) {
		try {
			return standardImage(product, exhibition).getQueryImageJpgStandard();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static GenerateImage standardImage(Product product, Exhibition exhibition) throws IOException {
		return new GenerateImage(product.getDescription(), product.getPrice1(), Objects.toString(product.getPrice2(), ""),
				exhibition.getWidth(), exhibition.getHeight());
	}

	/** The exhibition time, in seconds, of the layout the last searchGif found. */
	public int getTimeQueryGif() {
		return Integer.parseInt(timeExib.trim());
	}
}
