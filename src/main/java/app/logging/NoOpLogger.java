/*
 * Discards every event: logEvent is empty and isAllowed rejects all events, so a filter set
 * through setFilter has no effect.
 */
package app.logging;

public class NoOpLogger extends AbstractLogger {
    @Override
    public void logEvent(LogEvent logEvent) {
    }

    @Override
    protected boolean isAllowed(LogEvent logEvent) {
        return false;
    }

    @Override
    protected void sendEvent(LogEvent logEvent) {
    }
}
