package core.common.app.di;

import android.app.ActivityManager;

import app.logging.Logger;

/**
 * The platform services of the foundation library: a platform implementation (AndroidLogger)
 * writes the log lines and tells the debug flags, and the application registers the usage logger
 * (its SessionTracker) that events and errors go to.
 */
public abstract class ServiceLocator {
    private static ServiceLocator instance;
    private static Logger usageLogger;

    public static void register(ServiceLocator locator) {
        instance = locator;
    }

    public static void register(Logger logger) {
        usageLogger = logger;
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public abstract void write(String type, String context, String level, String message, Object... parameters);

    public abstract boolean isDebuggable();

    public boolean isDebugMode() {
        return isDebuggable();
    }

    /**
     * True under a test harness, where crash reports are not collected.
     */
    public boolean isTestMode() {
        return ActivityManager.isRunningInTestHarness();
    }

    public void log(String type, String context, String level, String message) {
        write(type, context, level, message);
    }

    public Logger getLogger() {
        return usageLogger;
    }

    public Logger getUsageLogger() {
        return usageLogger;
    }

    public Logger getEventLogger() {
        return usageLogger;
    }
}
