/*
 * Checks that JDBC settings naming an external database make Application.openProductDao read
 * products through the configured table and column names and refuse every write. The test builds
 * an H2 file database in a temporary folder, fills one table, points the shared
 * Application.SETTINGS at it and, after each test, removes the URL, table and column keys.
 */
package br.com.alvonia.tc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.alvonia.tc.server.dao.AbstractJdbcProductDao.ExternalJdbcProductDao;
import br.com.alvonia.tc.server.dao.Product;
import br.com.alvonia.tc.server.dao.Product.AbstractProductDao;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationTest {

	@TempDir
	File tmp;

	@AfterEach
	void backToTheInternalCatalogue() {
		for (String key : new String[] {"JDBC_URL", "JDBC_TABLE", "JDBC_COL_BARCODE", "JDBC_COL_DESCRIPTION", "JDBC_COL_PRICE1", "JDBC_COL_PRICE2"}) {
			Application.SETTINGS.remove(key);
		}
	}

	@Test
	void externalCatalogueIsReadThroughTheConfiguredNamesAndRefusesWrites() throws Exception {
		String url = "jdbc:h2:" + new File(tmp, "erp").getAbsolutePath();
		// The table and its row exist before the settings name them, so the DAO finds the data on
		// its first lookup; the file database outlives this setup connection.
		try (Connection erp = DriverManager.getConnection(url, "sa", "pw"); Statement sql = erp.createStatement()) {
			sql.execute("CREATE TABLE ARTIGOS (EAN VARCHAR(20), NOME VARCHAR(100), PRECO VARCHAR(20), PROMO VARCHAR(20))");
			sql.execute("INSERT INTO ARTIGOS VALUES ('555', 'FEIJAO 1KG', 'R$ 8,00', 'R$ 7,00')");
		}
		Application.SETTINGS.setProperty("JDBC_URL", url);
		Application.SETTINGS.setProperty("JDBC_USER", "sa");
		Application.SETTINGS.setProperty("JDBC_PASSWORD", "pw");
		Application.SETTINGS.setProperty("JDBC_TABLE", "ARTIGOS");
		Application.SETTINGS.setProperty("JDBC_COL_BARCODE", "EAN");
		Application.SETTINGS.setProperty("JDBC_COL_DESCRIPTION", "NOME");
		Application.SETTINGS.setProperty("JDBC_COL_PRICE1", "PRECO");
		Application.SETTINGS.setProperty("JDBC_COL_PRICE2", "PROMO");

		AbstractProductDao dao = Application.openProductDao();
		assertInstanceOf(ExternalJdbcProductDao.class, dao);
		assertTrue(dao.isReadOnly());
		Product product = dao.get("555");
		assertEquals("FEIJAO 1KG", product.getDescription());
		assertEquals("R$ 7,00", product.getPrice2());
		// A barcode missing from the table gives null, not an exception.
		assertNull(dao.get("556"));
		// the first load and the hourly reload it starts at once are both awaited before close
		try (TestServer.LogCapture log = new TestServer.LogCapture()) {
			dao.init();
			// split with limit -1 keeps trailing empty pieces, so two occurrences of "products
			// loaded" give three pieces; more than two pieces means both loads were logged.
			assertTrue(TestServer.waitFor(() -> log.text().split("products loaded", -1).length > 2));
		}
		assertEquals(1, dao.getAll().size());

		// Saving a new product, saving an existing one and deleting all throw
		// UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class, () -> dao.save(new Product("9", "X", "1", "1")));
		assertThrows(UnsupportedOperationException.class, () -> dao.save(product));
		assertThrows(UnsupportedOperationException.class, () -> dao.delete(product));
		dao.close();
	}
}
