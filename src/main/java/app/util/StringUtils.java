/*
 * String helpers used by logging: null-or-empty checks, bounded concatenation, locale-fixed
 * formatting that returns a diagnostic text rather than throwing, and throwable descriptions.
 */
package app.util;

import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtils {
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static String concat(final String firstText, final Object... textParts) {
		// At most ten extra parts are accepted. An eleventh throws UnsupportedOperationException,
		// and a null part throws NullPointerException from toString.
		if (textParts.length <= MaxParameters) {
			String text = firstText;
			for (int i = 0; i < textParts.length; i++) {
				text += textParts[i].toString();
			}
			return text;
		}
		throw new UnsupportedOperationException("Cannot use StringHelper.concat with this many parameters.");
	}
	
	public static String format(String formatString, Object... parameters) {
		try {
			// Locale.US keeps output independent of the device locale; for example, decimals
			// always use a period.
			return String.format(Locale.US, formatString, parameters);
		} catch (RuntimeException ex) {
			// In this case, we don't want to abort the program; we want to post
			// a useful exception, we'll return the information we had
			String message = "Error formatting string: " + describeThrowable(ex) + ", format=" + formatValue(formatString);
			if (parameters == null) {
				message += ", args is NULL";
			} else {
				for (int index = 0; index < parameters.length; ++index) {
					message += ", arg[" + index + "]=" + formatValue(parameters[index]);
				}
			} 
			// Example: format("%d", "x") fails the conversion and returns "Error formatting
			// string: <exception text>, format='%d', arg[0]='x'".
			return message;
		}
	}

	public static String describeThrowable(Throwable ex) {
		String message = ex.getMessage();
		if (message == null) {
			// Throwable.toString only adds ": message" when a message exists, so a marker is
			// appended to make its absence explicit.
			return ex.toString() + ": (no message supplied)";
		} else {
			return ex.toString();
		}
	}

	private static String formatValue(Object value) {
		String formatted;
		if (value == null) {
			formatted = "(null)";
		} else {
			try {
				formatted = "'" + value.toString() + "'";
			} catch (RuntimeException ex) {
				formatted = "(" + describeThrowable(ex) + ")";
			}
		}
		return formatted;
	}	
	
	private static final Pattern FormatInsertionPattern = Pattern.compile("(\\{\\d\\})");
	private static final int MaxParameters = 10;
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
