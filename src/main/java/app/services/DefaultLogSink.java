package app.services;

import app.util.log.LogSink;

import core.common.app.di.ServiceLocator;

/**
 * Hands each line to the platform's ServiceLocator, looked up per line: loggers are made before
 * the platform installs it, and lines written before then are dropped.
 */
public class DefaultLogSink implements LogSink {
    @Override
    public void write(String tag, String threadTag, String prefix, String formatString, Object... parameters) {
        ServiceLocator locator = ServiceLocator.getInstance();
        if (locator != null) {
            locator.write(tag, threadTag, prefix, formatString, parameters);
        }
    }
}
