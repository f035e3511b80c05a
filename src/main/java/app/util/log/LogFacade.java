/*
 * Thin front over a Logger obtained from LoggerFactory, exposing the debug, info, warn and error
 * overloads that callers use.
 */
package app.util.log;

public class LogFacade {

    private final Logger logger;

    public LogFacade(Logger logger)
    {
        this.logger = logger;
    }

    public void debug(String formatString, Object parameter1) {
        this.logger.debug(formatString, parameter1);
    }

    public void debug(String formatString, Object parameter1, Object parameter2) {
        this.logger.debug(formatString, parameter1, parameter2);
    }

    /**
     * Logs the message with the exception's stack text and, when error is enabled, also reports it
     * to the usage logger.
     */
    public void error(Object message, Throwable exception) {
        this.logger.error(message, exception);
    }

    public void error(String formatString, Object parameter1, Object parameter2) {
        // Goes through errorAt with a trim count of 1, which errorAt raises to 2 before building a
        // synthetic stack trace for the usage reporter.
        this.logger.errorAt(1, formatString, parameter1, parameter2);
    }

    public void info(String formatString, Object parameter1) {
        this.logger.info(formatString, parameter1);
    }

    public void info(String formatString, Object... parameters) {
        this.logger.info(formatString, parameters);
    }

    public void verbose(String format, Object... args) {
    }

    public void warn(Object message) {
        this.logger.warn(message);
    }

    public void warn(String formatString, Object parameter1, Object parameter2) {
        this.logger.warn(formatString, parameter1, parameter2);
    }
}
