/*
 * Stand-in for the reconcavo J18N translation library, which no registry serves. It has no
 * catalogue, so every text translates to itself; arguments, when given, are applied with
 * String.format.
 */
package br.org.reconcavo.j18n;

public final class J18N {

	private J18N() {
	}

	public static String tr(String text, Object... args) {
		return args.length == 0 ? text : String.format(text, args);
	}
}
