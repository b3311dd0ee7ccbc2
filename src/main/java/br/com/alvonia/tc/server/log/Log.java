/*
 * The server's log: one line per message on standard output, headed by its level; all levels are
 * shown. Arguments, when given, are applied to the text with String.format.
 */
package br.com.alvonia.tc.server.log;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class Log {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private Log() {
	}

	public static void debug(String text, Object... args) {
		print("DEBUG", text, args);
	}

	public static void info(String text, Object... args) {
		print("INFO", text, args);
	}

	public static void warning(String text, Object... args) {
		print("WARNING", text, args);
	}

	public static void error(String text, Object... args) {
		print("ERROR", text, args);
	}

	public static void warningTag(String tag, String text) {
		print("WARNING", "[" + tag + "] " + text);
	}

	private static void print(String level, String text, Object... args) {
		String message = args.length == 0 ? text : String.format(text, args);
		System.out.println(String.format("%s %-7s %s", LocalDateTime.now().format(TIME), level, message));
	}
}
