/*
 * Answers a barcode scanned at a terminal.
 */
package br.com.alvonia.tc.server.query;

import br.com.alvonia.tc.server.protocol.sc504.Sc504Connection;

public interface QueryExecutor {

	void execute(Sc504Connection connection, String barcode);
}
