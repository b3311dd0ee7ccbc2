/*
 * A product DAO over a JDBC connection that mirrors its table in memory. A barcode-keyed map and
 * an insertion-ordered list hold the same Product objects, and getAll exposes the list read-only.
 * init loads every row on a SwingWorker background thread and then calls notifyLoadedData on the
 * Swing event thread; on the first load it also starts a daemon timer that reloads the table every
 * hour. Subclasses provide the writes: the internal one uses an embedded H2 file with an
 * auto-increment id, and the external one rejects every write.
 */
package br.com.alvonia.tc.server.dao;

import br.com.alvonia.tc.server.dao.Product.AbstractProductDao;
import br.com.alvonia.tc.server.dao.Product.ProductTableDefinition;
import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.util.jdbc.JdbcConnection;
import br.com.alvonia.tc.server.util.jdbc.JdbcResultSet;
import br.com.alvonia.tc.server.util.jdbc.JdbcStatment;
import br.org.reconcavo.j18n.J18N;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public abstract class AbstractJdbcProductDao extends AbstractProductDao {

	/**
	 * Column names are inserted into the SQL text and only values become parameters. For example,
	 * cols BARCODE and DESC with id PROD_ID give "UPDATE T SET BARCODE = ?, DESC = ? WHERE PROD_ID
	 * = ?", so the id is always parameter cols.length + 1.
	 */
	private static String generateSafeUpdateSql(String tableName, String idCol, String...cols) {
		if (cols.length == 0) 
			throw new IllegalArgumentException("Missing columns");
		StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
		int i = 0;
		for (String col : cols) {
			if (i > 0) sql.append(", ");
			sql.append(col).append(" = ?");
			i++;
		}
		sql.append(" WHERE ").append(idCol).append(" = ?");
		return sql.toString();
	}	

	public static class InternalJdbcProductDao extends AbstractJdbcProductDao {
		
		/**
		 * The id column is not part of ProductTableDefinition; only the internal table has it,
		 * which is why only this subclass reads it into Product.
		 */
		private static final String COL_ID = "PROD_ID";

		private static final ProductTableDefinition DEFAULT_TABLE_DEFINITION = new ProductTableDefinition();

		@Override
		protected Product getProduct(ProductTableDefinition tableDef, JdbcResultSet rs) {
			Product product = super.getProduct(tableDef, rs);
			product.setId(rs.getInt(COL_ID));
			return product;
		}

		private static JdbcConnection getConnectionForEmbeddedDb(File dbFile) {
			try {
				// The URL is built from the file's canonical path. It runs as a static helper
				// because it must run before super(...), and it wraps the IOException so the
				// constructor stays unchecked.
				String uri = String.format("jdbc:h2:%s", dbFile.getCanonicalPath());
				return JdbcConnection.getConnection(uri, "", "", 0L);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		public InternalJdbcProductDao(File dbFile) {
			super(getConnectionForEmbeddedDb(dbFile), DEFAULT_TABLE_DEFINITION);
		}

		@Override
		public void doDelete(Product product) {
			if (!product.isLinked()) 
				throw new IllegalArgumentException("Product is not linked to DB");
			ProductTableDefinition ptd = getTableDefinition();
			String sql = String.format("DELETE FROM %s WHERE %s = ?", ptd.getName(), COL_ID);
			JdbcStatment stmt = getConnection().prepareStatement(sql);
			stmt.set(1, product.getId());
			stmt.execute();
			product.setId(null);
			product.setLinked(false);
			product.setModified(true);
			stmt.close();
		}

		@Override
		protected void create(Product product) {
			ProductTableDefinition ptd = getTableDefinition();
			// The id is not inserted; it comes back as the first generated key, which relies on
			// the AUTO_INCREMENT column that init creates.
			String sql = String.format("INSERT INTO %s (%s, %s, %s, %s) VALUES (?, ?, ?, ?)"
					, ptd.getName(), ptd.getColBarcode(), ptd.getColDescription(), ptd.getColPrice1(), ptd.getColPrice2());
			JdbcStatment stmt = getConnection().prepareStatement(sql);
			stmt.set(1, product.getBarcode());
			stmt.set(2, product.getDescription());
			stmt.set(3, product.getPrice1());
			stmt.set(4, product.getPrice2());
			stmt.execute();
			JdbcResultSet keyRs = stmt.getGeneratedKeys();
			keyRs.next();
			Integer generatedId = keyRs.getInt(1);
			keyRs.close();
			stmt.close();

			product.setId(generatedId);
			product.setModified(false);
			product.setLinked(true);
		}

		@Override
		protected void update(Product product) {
			ProductTableDefinition ptd = getTableDefinition();
			String sql = generateSafeUpdateSql(ptd.getName(), COL_ID, 
					ptd.getColBarcode(), ptd.getColDescription(), ptd.getColPrice1(), ptd.getColPrice2());
			JdbcStatment stmt = getConnection().prepareStatement(sql);
			stmt.set(1, product.getBarcode());
			stmt.set(2, product.getDescription());
			stmt.set(3, product.getPrice1());
			stmt.set(4, product.getPrice2());
			stmt.set(5, product.getId());
			stmt.execute();
			product.setModified(false);
		}

		@Override
		void init(boolean force) {
			
			// Skips only once a background load has finished, because initialized is set by the
			// worker and not here.
			if(!force && initialized) return;
			
			ProductTableDefinition tableDef = getTableDefinition();
			if (!getConnection().getTableNames().contains(tableDef.getName())) {
				// The barcode column is UNIQUE, so creating a product with a barcode that already
				// exists fails in the database.
				StringBuilder sqlFormat = new StringBuilder("CREATE TABLE %s (")
						.append(  "%s INT PRIMARY KEY AUTO_INCREMENT, ")
						.append(  "%s VARCHAR(100) UNIQUE, ")
						.append(  "%s VARCHAR(128), ")
						.append(  "%s VARCHAR(100), ")
						.append(  "%s VARCHAR(100) ) ");
				String sql = String.format(sqlFormat.toString(), 
						tableDef.getName(), COL_ID,
						tableDef.getColBarcode(),
						tableDef.getColDescription(), 
						tableDef.getColPrice1(),
						tableDef.getColPrice2());
				JdbcStatment stmt = getConnection().prepareStatement(sql);
				stmt.execute();
				stmt.close();
			}
			super.init(force);
		}
		

		@Override
		public boolean isReadOnly() {
			return false;
		}
	}

	/**
	 * Reads run through the shared base code; every write throws, and isReadOnly lets callers
	 * check before trying.
	 */
	public static class ExternalJdbcProductDao extends AbstractJdbcProductDao {

		public ExternalJdbcProductDao(JdbcConnection connection, ProductTableDefinition tableDef) {
			super(connection, tableDef);
		}

		@Override
		protected void create(Product product) {
			throw new UnsupportedOperationException("DAO is read-only");
		}

		@Override
		protected void update(Product product) {
			throw new UnsupportedOperationException("DAO is read-only");
		}

		@Override
		public boolean isReadOnly() {
			return true;
		}
		
		@Override
		protected void doDelete(Product product) {
			throw new UnsupportedOperationException("DAO is read-only");
		}
	}
	
	private final Map<String, Product> map = new LinkedHashMap<String, Product>();
	private final List<Product> list = new LinkedList<Product>();
	private final List<Product> readOnlyList = Collections.unmodifiableList(list);
	private final JdbcConnection connection;
	private final ProductTableDefinition tableDef;
	/**
	 * A daemon timer, so the hourly reload never keeps the JVM alive on its own.
	 */
	private final Timer scheduleTimer = new Timer(true);
	/**
	 * Ensures the hourly task is scheduled only once, even though init runs again on every reload.
	 */
	private boolean scheduleFlag = false;

	/**
	 * Volatile because it is written on the SwingWorker thread and read from whichever thread
	 * calls init.
	 */
	volatile boolean initialized = false;

	/**
	 * Construction loads nothing; the cache stays empty until init is called.
	 */
	public AbstractJdbcProductDao(JdbcConnection connection, ProductTableDefinition tableDef) {
		if (connection == null) 
			throw new IllegalArgumentException("Connection cannot be null");
		this.connection = connection;
		if (tableDef == null) 
			throw new IllegalArgumentException("Table definition cannot be null");
		this.tableDef = tableDef;
	}

	public final JdbcConnection getConnection() {
		return connection;
	}

	@Override
	public final ProductTableDefinition getTableDefinition() {
		return tableDef;
	}
	
	@Override
	public synchronized Product get(String barcode) {
		barcode = barcode.trim();
		String sql = String.format("SELECT * FROM %s WHERE %s = ?", 
				tableDef.getName(), tableDef.getColBarcode());
		JdbcStatment stmt = getConnection().prepareStatement(sql);
		stmt.set(1, barcode);
		JdbcResultSet rs = stmt.executeQuery();
		Product p = null;
		if (rs.next()) {
			p = getProduct(tableDef, rs);
		}
		rs.close();
		stmt.close();
		if (p == null) {
			list.remove(map.remove(barcode));
		}
		if (p != null) {
			if (map.containsKey(p.getBarcode())) {
				map.get(p.getBarcode()).clone(p);
			}
			else {
				map.put(p.getBarcode(), p);
				list.add(p);
			}
		}
		return p;
	}

	@Override
	public List<Product> getAll() {
		return readOnlyList;
	}
	
	protected Product getProduct(ProductTableDefinition tableDef, JdbcResultSet rs) {
		return new Product(tableDef, rs);
	}

	protected abstract void doDelete(Product product);

	protected abstract void create(Product product);
	
	protected abstract void update(Product product);


	@Override
	public final synchronized void save(Product product) {
		if (product.isLinked()) {
			update(product);
			map.remove(product.getOriginalBarcode());
			map.put(product.getBarcode(), product);
			product.setOriginalBarcode(product.getBarcode());
		}
		else {
			create(product);
			map.put(product.getBarcode(), product);
			list.add(product);
		}
	}

	@Override
	public final synchronized void delete(Product product) {
		if (!product.isLinked()) 
			throw new IllegalArgumentException("Product is not linked to DB");
		doDelete(product);
		map.remove(product.getBarcode());
		list.remove(product);
	}

	@Override
	public synchronized void close() {
		scheduleTimer.cancel();
		map.clear();
		list.clear();
		getConnection().close();
	}
	
	
	@Override
	public void reload() {
		this.init(true);
		Log.debug("Refresh automático do banco");
	}
	
	void init(final boolean force){
		
		// The cache is cleared before the query runs and refilled under the DAO's lock, so get,
		// save and delete wait for the load to finish. SwingWorker calls done even when nothing
		// was reloaded; when the background work threw, done logs its error instead of
		// notifyLoadedData.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){

			@Override
			protected Void doInBackground() throws Exception {
				synchronized (AbstractJdbcProductDao.this) {
					if(force || !initialized) {
						map.clear();
						list.clear();
						ProductTableDefinition tableDef = getTableDefinition();
						String sql = String.format("SELECT * FROM %s", tableDef.getName());
						JdbcStatment stmt = getConnection().prepareStatement(sql);
						JdbcResultSet rs = stmt.executeQuery();
						while (rs.next()) {
							Product p = getProduct(tableDef, rs);
							map.put(p.getBarcode(), p);
							list.add(p);
						}
						rs.close();
						stmt.close();
						initialized = true;
						if(!scheduleFlag) {
							taskScheduler();
							scheduleFlag = true;
						}
							
					}
				}
				return null;
			}
		
			@Override
			protected void done() {
				//callback
				try {
					get();
				} catch (InterruptedException | ExecutionException e) {
					Log.error(J18N.tr("Cannot load the products: %s", e.getCause()));
					return;
				}
				notifyLoadedData();
			}
		};
		sw.execute();
	}
	
	@Override
	public void init(){
		init(false);
	}
	
	private void taskScheduler() {
		
		TimerTask task = new TimerTask() {	
			@Override
			public void run() {
				if(getConnection().isOpen())
					reload();
			}
		};
		
		//3600000 miliseconds == 1 hour
		scheduleTimer.scheduleAtFixedRate(task, 0, 3600000);
		
	}

}
