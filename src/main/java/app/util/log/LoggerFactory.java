/*
 * Builds a fresh LevelFilter, Logger and DefaultLogSink on each call and wraps them in a
 * LogFacade; getLogger takes its minimum level from LoggingConfig.level.
 */
package app.util.log;

import app.services.DefaultLogSink;
import logging.LoggingConfig;

public class LoggerFactory {

    public static LogFacade getLogger(String tag) {
        return createLogger(tag, LoggingConfig.level);
    }

    public static LogFacade createLogger(String tag, Level minimumLevel) {
        LogLevelChecks levels = new LevelFilter(tag, minimumLevel);
        Logger logger = new Logger(tag, levels, new DefaultLogSink());
        return new LogFacade(logger);
    }
}
