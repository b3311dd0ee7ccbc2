/*
 * One product of the price-check catalogue: barcode, description and two prices, plus its
 * database id and whether it is linked to a row and modified since it was read. The nested
 * AbstractProductDao is what every catalogue offers, and ProductTableDefinition names the table
 * and columns a catalogue reads.
 */
package br.com.alvonia.tc.server.dao;

import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.util.jdbc.JdbcResultSet;
import br.org.reconcavo.j18n.J18N;

import java.util.List;

public class Product {

	/**
	 * The names of a product table and of its barcode, description and price columns.
	 */
	public static class ProductTableDefinition {

		private final String name;
		private final String colBarcode;
		private final String colDescription;
		private final String colPrice1;
		private final String colPrice2;

		/** The internal table, in upper case as H2 reports table names. */
		public ProductTableDefinition() {
			this("PRODUCT", "BARCODE", "DESCRIPTION", "PRICE1", "PRICE2");
		}

		public ProductTableDefinition(String name, String colBarcode, String colDescription, String colPrice1, String colPrice2) {
			this.name = name;
			this.colBarcode = colBarcode;
			this.colDescription = colDescription;
			this.colPrice1 = colPrice1;
			this.colPrice2 = colPrice2;
		}

		public String getName() {
			return name;
		}

		public String getColBarcode() {
			return colBarcode;
		}

		public String getColDescription() {
			return colDescription;
		}

		public String getColPrice1() {
			return colPrice1;
		}

		public String getColPrice2() {
			return colPrice2;
		}
	}

	/**
	 * A product catalogue. init loads it, and notifyLoadedData reports once a load has finished.
	 */
	public static abstract class AbstractProductDao {

		public abstract ProductTableDefinition getTableDefinition();

		/** The product with that barcode, read from the database; null when there is none. */
		public abstract Product get(String barcode);

		public abstract List<Product> getAll();

		/** Creates a product that is not linked yet, or updates a linked one. */
		public abstract void save(Product product);

		public abstract void delete(Product product);

		public abstract void close();

		public abstract void reload();

		public abstract void init();

		public abstract boolean isReadOnly();

		protected void notifyLoadedData() {
			Log.info(J18N.tr("%d products loaded", getAll().size()));
		}
	}

	private Integer id;
	private String barcode;
	private String originalBarcode;
	private String description;
	private String price1;
	private String price2;
	private boolean linked;
	private boolean modified;

	/**
	 * A product read from the current row of rs: linked and not modified.
	 */
	public Product(ProductTableDefinition tableDef, JdbcResultSet rs) {
		this(rs.getString(tableDef.getColBarcode()), rs.getString(tableDef.getColDescription()),
				rs.getString(tableDef.getColPrice1()), rs.getString(tableDef.getColPrice2()));
		this.linked = true;
		this.modified = false;
	}

	/**
	 * A new product, to be created by a catalogue's save.
	 */
	public Product(String barcode, String description, String price1, String price2) {
		this.barcode = barcode;
		this.originalBarcode = barcode;
		this.description = description;
		this.price1 = price1;
		this.price2 = price2;
		this.modified = true;
	}

	/**
	 * Copies the values of another product into this one.
	 */
	public void clone(Product other) {
		this.id = other.id;
		this.barcode = other.barcode;
		this.originalBarcode = other.originalBarcode;
		this.description = other.description;
		this.price1 = other.price1;
		this.price2 = other.price2;
		this.linked = other.linked;
		this.modified = other.modified;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
		this.modified = true;
	}

	/** The barcode the product had when it was last read or saved. */
	public String getOriginalBarcode() {
		return originalBarcode;
	}

	public void setOriginalBarcode(String originalBarcode) {
		this.originalBarcode = originalBarcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
		this.modified = true;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public boolean isLinked() {
		return linked;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}
}
