/*
 * A java.sql connection whose methods throw unchecked exceptions, since the DAO code that uses it
 * catches nothing. JdbcStatment and JdbcResultSet wrap their java.sql twins the same way.
 */
package br.com.alvonia.tc.server.util.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class JdbcConnection {

	interface SqlCall<T> {
		T call() throws SQLException;
	}

	static <T> T unchecked(SqlCall<T> call) {
		try {
			return call.call();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private final Connection connection;

	private JdbcConnection(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Opens url as user; a positive loginTimeoutMillis bounds how long the login may take.
	 */
	public static JdbcConnection getConnection(String url, String user, String password, long loginTimeoutMillis) {
		if (loginTimeoutMillis > 0) {
			DriverManager.setLoginTimeout((int) Math.max(1, loginTimeoutMillis / 1000));
		}
		return new JdbcConnection(unchecked(() -> DriverManager.getConnection(url, user, password)));
	}

	/**
	 * An INSERT is prepared so that getGeneratedKeys can hand back the keys it creates.
	 */
	public JdbcStatment prepareStatement(String sql) {
		boolean insert = sql.trim().toUpperCase().startsWith("INSERT");
		return new JdbcStatment(unchecked(() -> insert
				? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
				: connection.prepareStatement(sql)));
	}

	/**
	 * The names of the tables, as the database reports them.
	 */
	public List<String> getTableNames() {
		return unchecked(() -> {
			List<String> names = new ArrayList<>();
			try (ResultSet rs = connection.getMetaData().getTables(null, null, "%", new String[] {"TABLE"})) {
				while (rs.next()) {
					names.add(rs.getString("TABLE_NAME"));
				}
			}
			return names;
		});
	}

	public boolean isOpen() {
		return !unchecked(connection::isClosed);
	}

	public void close() {
		unchecked(() -> {
			connection.close();
			return null;
		});
	}
}
