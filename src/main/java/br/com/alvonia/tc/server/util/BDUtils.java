/*
 * Texts that stand in for product fields the database leaves empty.
 */
package br.com.alvonia.tc.server.util;

import br.org.reconcavo.j18n.J18N;

public final class BDUtils {

	public static final String NO_DESCRIPTION = J18N.tr("No description");
	public static final String NO_PRICE_1 = J18N.tr("No price");

	private BDUtils() {
	}
}
