/*
 * Supplies the loggers that DeferredLogger loads off the main thread; it must return at least one.
 */
package app.logging;

import java.util.List;

public interface LoggerProvider {
    List<Logger> getLoggers();
}
