/*
 * A java.sql result set whose methods throw unchecked exceptions.
 */
package br.com.alvonia.tc.server.util.jdbc;

import static br.com.alvonia.tc.server.util.jdbc.JdbcConnection.unchecked;

import java.sql.ResultSet;

public class JdbcResultSet {

	private final ResultSet resultSet;

	/**
	 * Built by JdbcStatment.executeQuery and getGeneratedKeys, which hand over the java.sql result
	 * set this wrapper then closes.
	 */
	JdbcResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	public boolean next() {
		// Any SQLException comes out of JdbcConnection.unchecked as an IllegalStateException that
		// keeps the driver's message and cause.
		return unchecked(resultSet::next);
	}

	public int getInt(String column) {
		return unchecked(() -> resultSet.getInt(column));
	}

	/**
	 * Column indexes count from 1, as in java.sql.
	 */
	public int getInt(int index) {
		return unchecked(() -> resultSet.getInt(index));
	}

	public String getString(String column) {
		return unchecked(() -> resultSet.getString(column));
	}

	public void close() {
		unchecked(() -> {
			// close has no result, so the lambda returns null to fit SqlCall.
			resultSet.close();
			return null;
		});
	}
}
