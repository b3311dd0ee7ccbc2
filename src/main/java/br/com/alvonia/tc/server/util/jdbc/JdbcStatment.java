/*
 * A java.sql prepared statement whose methods throw unchecked exceptions.
 */
package br.com.alvonia.tc.server.util.jdbc;

import static br.com.alvonia.tc.server.util.jdbc.JdbcConnection.unchecked;

import java.sql.PreparedStatement;

public class JdbcStatment {

	private final PreparedStatement statement;

	JdbcStatment(PreparedStatement statement) {
		this.statement = statement;
	}

	/**
	 * Sets parameter index (from 1) to value; null sets SQL NULL.
	 */
	public void set(int index, Object value) {
		unchecked(() -> {
			statement.setObject(index, value);
			return null;
		});
	}

	public void execute() {
		unchecked(statement::execute);
	}

	/** Runs an INSERT, UPDATE, DELETE or DDL statement; the number of rows it changed. */
	public int executeUpdate() {
		return unchecked(statement::executeUpdate);
	}

	public JdbcResultSet executeQuery() {
		return new JdbcResultSet(unchecked(statement::executeQuery));
	}

	public JdbcResultSet getGeneratedKeys() {
		return new JdbcResultSet(unchecked(statement::getGeneratedKeys));
	}

	public void close() {
		unchecked(() -> {
			statement.close();
			return null;
		});
	}
}
