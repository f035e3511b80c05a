/*
 * Supplies the fallback bodies that AbstractLogger forwards to. Each method shown is empty, so a
 * logger that does not override these calls ignores them.
 */
package app.logging;

public final class LoggerDefaults {
    public static void logActivity(Logger logger, String activity) {
    }

    public static void logError(Logger logger, Throwable throwable) {
    }

    public static void logException(Logger logger, String message, Throwable throwable) {
    }

    public static void logSessionState(Logger logger, String name, Object value) {
    }

    public static void setEnabled(Logger logger, boolean enabled) {
    }
}
