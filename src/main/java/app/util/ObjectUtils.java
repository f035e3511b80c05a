/*
 * Null-safe equality check: two nulls are equal, and a null never equals a non-null value.
 */
package app.util;

public class ObjectUtils {
	public static boolean areEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return b != null && a.equals(b);
        }
    }
}
