/*
 * Tests the JDBC-backed product catalogue against a database created in a fresh temporary
 * directory for each test. Each test opens the DAO, waits for its loads to finish, then drives
 * save, get, delete and reload while checking the in-memory catalogue. Reloads finish in the
 * background, so tests wait with TestServer.waitFor or count "products loaded" log lines instead
 * of asserting right after the call.
 */
package br.com.alvonia.tc.server.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.alvonia.tc.server.TestServer;
import br.com.alvonia.tc.server.TestServer.LogCapture;
import br.com.alvonia.tc.server.dao.AbstractJdbcProductDao.InternalJdbcProductDao;
import br.com.alvonia.tc.server.util.jdbc.JdbcStatment;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProductDaoTest {

	@TempDir
	File tmp;

	InternalJdbcProductDao dao;

	@BeforeEach
	void open() throws Exception {
		dao = new InternalJdbcProductDao(new File(tmp, "products"));
		// the first load also starts the hourly reload, which runs at once: both are awaited
		try (LogCapture log = new LogCapture()) {
			dao.init();
			// Splitting with limit -1 keeps trailing empty pieces, so the length is one more than
			// the number of occurrences; more than 2 pieces means the message appeared at least
			// twice.
			assertTrue(TestServer.waitFor(() -> log.text().split("products loaded", -1).length > 2));
		}
	}

	@AfterEach
	void close() {
		dao.close();
	}

	@Test
	void catalogueCreatesUpdatesReadsAndDeletes() {
		Product product = new Product("789", "CAFE 500G", "R$ 15,90", "R$ 13,90");
		dao.save(product);
		assertNotNull(product.getId());
		assertTrue(product.isLinked());
		assertFalse(product.isModified());
		// The padded key " 789 " must still find the product, so get is expected to ignore
		// surrounding spaces.
		assertEquals("CAFE 500G", dao.get(" 789 ").getDescription());
		assertEquals(product.getId(), dao.get("789").getId());
		assertEquals(1, dao.getAll().size());

		product.setBarcode("790");
		product.setDescription("CAFE 1KG");
		dao.save(product);
		// Saving after a barcode change drops the old key, moves the original barcode to the new
		// value and still leaves a single entry.
		assertNull(dao.get("789"));
		assertEquals("CAFE 1KG", dao.get("790").getDescription());
		assertEquals("790", product.getOriginalBarcode());
		assertEquals(1, dao.getAll().size());

		// A new product whose barcode is already in the catalogue is rejected with
		// IllegalStateException.
		assertThrows(IllegalStateException.class, () -> dao.save(new Product("790", "OUTRO", "1", "1")));

		dao.delete(product);
		assertNull(dao.get("790"));
		assertFalse(product.isLinked());
		assertNull(product.getId());
		assertTrue(dao.getAll().isEmpty());
		// The product is now unlinked with a null id, and deleting it again throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> dao.delete(product));
		assertFalse(dao.isReadOnly());
	}

	@Test
	void reloadReadsRowsWrittenBehindTheCatalogue() throws Exception {
		// The row goes straight through the DAO's connection and skips save, so the catalogue only
		// sees it after a reload.
		JdbcStatment insert = dao.getConnection().prepareStatement("INSERT INTO PRODUCT (BARCODE, DESCRIPTION, PRICE1, PRICE2) VALUES (?, ?, ?, ?)");
		insert.set(1, "111");
		insert.set(2, "SAL");
		insert.set(3, "R$ 2,00");
		insert.set(4, null);
		insert.execute();
		insert.close();
		assertTrue(dao.getAll().isEmpty());
		dao.reload();
		// The reload completes in the background, so the test polls until the row appears.
		assertTrue(TestServer.waitFor(() -> dao.getAll().size() == 1));
		Product loaded = dao.getAll().get(0);
		assertEquals("SAL", loaded.getDescription());
		assertTrue(loaded.isLinked());
		assertNotNull(loaded.getId());
		// getAll hands out a view that cannot be modified.
		assertThrows(UnsupportedOperationException.class, () -> dao.getAll().clear());
	}

	@Test
	void lookupsDuringReloadsKeepOneEntryPerProduct() throws Exception {
		for (int i = 0; i < 200; i++) {
			dao.save(new Product("B" + i, "P" + i, "1", "1"));
		}
		// The 20000 lookups cycle over the 200 barcodes, 100 each, while the main thread runs 20
		// reloads.
		Thread reader = new Thread(() -> {
			for (int i = 0; i < 20000; i++) {
				dao.get("B" + (i % 200));
			}
		});
		try (LogCapture log = new LogCapture()) {
			reader.start();
			for (int i = 0; i < 20; i++) {
				dao.reload();
			}
			reader.join();
			// More than 20 pieces means at least 20 "products loaded" lines were logged while
			// capturing.
			assertTrue(TestServer.waitFor(() -> log.text().split("products loaded", -1).length > 20));
		}
		// Lookups racing the reloads must not leave duplicate or missing entries.
		assertEquals(200, dao.getAll().size());
	}
}
