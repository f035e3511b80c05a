/*
 * Defines the calls every logger receives: activities, errors, events, exceptions, session state,
 * and switching logging on or off.
 */
package app.logging;

public interface Logger {
    void logActivity(String activity);

    void logError(Throwable throwable);

    void logEvent(LogEvent logEvent);

    void logException(String message, Throwable throwable);

    void logSessionState(String name, Object value);

    void setEnabled(boolean enabled);
}
