/*
 * Level-gated logger for one tag that writes lines to a LogSink and, for errors, also reports to
 * the usage logger from ServiceLocator. The enabled flags are copied from LogLevelChecks at
 * construction, so later changes to the checks object do not affect this instance. Formatted calls
 * pass the format string and parameters to the sink unformatted. Exception and errorAt calls also
 * attach or build a stack trace.
 */
package app.util.log;

import app.util.StringUtils;
import core.common.app.di.ServiceLocator;

public class Logger
{
    private final String tag;

    private final boolean debugEnabled;
    private final boolean infoEnabled;
    private final boolean warnEnabled;
    private final boolean errorEnabled;

    private final LogSink sink;

    /**
     * Static and per thread, so it is shared by all Logger instances; getThreadTag gives an empty
     * string on a thread where no tag was set.
     */
    private static ThreadLocal<String> threadTag = new ThreadLocal<String>();

    public Logger(String tag, LogLevelChecks levels, LogSink sink) {

        this.tag = tag;
        this.sink = sink;

        this.debugEnabled = levels.isDebugEnabled();
        this.infoEnabled = levels.isInfoEnabled();
        this.warnEnabled = levels.isWarnEnabled();
        this.errorEnabled = levels.isErrorEnabled();

        levels.isFatalEnabled();
    }

    public static String getThreadTag() {
        String text = Logger.threadTag.get();
        return text == null ? "" : text;
    }

    private app.logging.Logger getReporter() {
        return ServiceLocator.getInstance().getUsageLogger();
    }

    private void logLine(String level, Object message) {
        // The message's toString becomes the format string and is passed without parameters.
        this.sink.write(this.tag, getThreadTag(), level, message.toString());
    }

    private void logException(String level, Object message, Throwable exception) {
        // The exception's full printed trace is appended to the message text after " -- ".
        this.sink.write(this.tag, getThreadTag(), level, StringUtils.concat(message.toString(), " -- ", StackTraces.toStackString(exception)));
    }

    private void logFormatted(String level, String formatString, Object... parameters) {
        this.sink.write(this.tag, getThreadTag(), level, formatString, parameters);
    }


    public void debug(String formatString, Object parameter1) {
        if (this.debugEnabled)
            logFormatted("DEBUG", formatString, parameter1);
    }

    public void debug(String formatString, Object parameter1, Object parameter2) {
        if (this.debugEnabled)
            logFormatted("DEBUG", formatString, parameter1, parameter2);
    }

    public void error(Object message, Throwable exception) {
        if (this.errorEnabled) {
            logException("ERROR", message, exception);
            // The reporter receives the tag, a space and the message; tag "Net" and message
            // "timeout" give "Net timeout".
            getReporter().logException(this.tag + " " + message.toString(), exception);
        }
    }

    public void errorAt(int trimStackTop, String formatString, Object parameter1, Object parameter2) {
        if (this.errorEnabled) {
            logFormatted("ERROR", formatString, parameter1, parameter2);
            // Formatted separately here because the reporter needs finished text, and
            // StringUtils.format returns a diagnostic string rather than throwing on a bad format.
            String message = StringUtils.format(formatString, parameter1, parameter2);
            // The throwable carries the current thread's stack rather than a caught exception's,
            // trimmed by one more frame than requested; from LogFacade, 1 becomes 2 here.
            Throwable exception = StackTraces.createThrowableWithTrace(message, trimStackTop + 1);
            getReporter().logException(this.tag + " " + message, exception);
        }
    }


    public void info(String formatString, Object parameter1) {
        if (this.infoEnabled) {
            logFormatted("INFO", formatString, parameter1);
        }
    }

    public void info(String formatString, Object... parameters) {
        if (this.infoEnabled) {
            logFormatted("INFO", formatString, parameters);
        }
    }

    public void warn(Object message) {
        if (this.warnEnabled) {
            logLine("WARN", message);
        }
    }

    public void warn(String formatString, Object parameter1, Object parameter2) {
        if (this.warnEnabled) {
            logFormatted("WARN", formatString, parameter1, parameter2);
        }
    }
}
