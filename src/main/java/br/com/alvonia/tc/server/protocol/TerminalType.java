/*
 * The terminal models the server knows. The handshake maps the name a terminal reports to one of
 * them; each model has its id, its market name and the executor that answers its queries.
 */
package br.com.alvonia.tc.server.protocol;

import br.com.alvonia.tc.server.query.QueryExecutor;
import br.com.alvonia.tc.server.query.Sc504QueryExecutor;

import java.util.Locale;

public enum TerminalType {
	TC_506_MIDIA("TC506M", "TC 506 Mídia"),
	GB_600("GB600", "GB 600"),
	GB_601("GB601", "GB 601");

	private final String sc501Id;
	private final String marketName;
	private final QueryExecutor queryExecutor = new Sc504QueryExecutor();

	TerminalType(String sc501Id, String marketName) {
		this.sc501Id = sc501Id;
		this.marketName = marketName;
	}

	public String getSc501Id() {
		return sc501Id;
	}

	public String getMarketName() {
		return marketName;
	}

	public QueryExecutor getQueryExecutor() {
		return queryExecutor;
	}

	/**
	 * The model whose id the terminal's name holds, ignoring case, spaces and signs (e.g. "GB-600
	 * 1.2" is GB_600); TC_506_MIDIA when it holds none.
	 */
	public static TerminalType fromTerminalName(String terminalName) {
		String name = terminalName.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
		for (TerminalType type : values()) {
			if (name.contains(type.sc501Id)) {
				return type;
			}
		}
		return TC_506_MIDIA;
	}
}
