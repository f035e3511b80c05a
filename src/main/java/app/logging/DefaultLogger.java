/*
 * Writes each logger call to a local log facade named DefaultUsageLogger. Activities go out at
 * info, session state and events at debug, and exceptions at warn plus a printed stack trace.
 */
package app.logging;

import app.util.StringUtils;
import app.util.log.Level;
import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

public class DefaultLogger extends AbstractLogger {
    private final LogFacade logger = LoggerFactory.createLogger("DefaultUsageLogger", Level.Debug);

    public void logActivity(String activity) {
        this.logger.info("Log user activity: %s", activity);
    }

    public void logSessionState(String name, Object value) {
        this.logger.debug("LogSessionState: %s=%s", name, value);
    }

    public void logException(String message, Throwable throwable) {
        this.logger.warn("%s: %s", message, StringUtils.describeThrowable(throwable));
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    protected void sendEvent(LogEvent logEvent) {
        // Output reads "LogEvent: " followed by LogEvent.toString, for example "LogEvent: Event:
        // Open [{n: 3}]".
        LogFacade logFacade = this.logger;
        Object[] args = new Object[2];
        args[0] = "LogEvent";
        args[1] = logEvent;
        logFacade.debug("%s: %s", args);
    }
}
