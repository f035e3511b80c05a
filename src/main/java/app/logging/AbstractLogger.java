/*
 * Provides the shared base for loggers: logEvent runs each event through a replaceable EventFilter
 * and hands only accepted ones to sendEvent, which subclasses override to do the actual output.
 * The filter starts as ACCEPT_ALL, and setFilter can swap it at any time. The other Logger methods
 * forward to LoggerDefaults. Its shown bodies are empty, so these calls do nothing unless a
 * subclass overrides them.
 */
package app.logging;

public abstract class AbstractLogger implements Logger {
    public static final EventFilter ACCEPT_ALL;
    public static final EventFilter ANALYTICS_FILTER;
    /**
     * A new logger accepts every event until setFilter is called.
     */
    private EventFilter filter = AbstractLogger.ACCEPT_ALL;

    static {
        EventFilter rejectAll = logEvent -> false;
        ACCEPT_ALL = logEvent -> true;
        EventFilter nonAdsFilter = logEvent -> {
            if (logEvent.getName().startsWith("AppOpenAd")) {
                return true;
            }
            if (logEvent.getName().contains("AdsInitialize")) {
                return true;
            }
            String lowerCase = logEvent.getName().toLowerCase();
            if (lowerCase.contains("ads")) {
                return false;
            }
            if (lowerCase.contains("bannerprovidertimed")) {
                return false;
            }
            if (lowerCase.contains("headerbidding")) {
                return false;
            }
            return !lowerCase.contains("interstitialprovider");
        };
        // Matching is a case-insensitive substring search on the event name. For example,
        // "BannerAdsTimed_Load" lowercases to "banneradstimed_load" and is rejected. "ScreenView"
        // passes every check and is accepted.
        ANALYTICS_FILTER = logEvent -> {
            String lowerCase = logEvent.getName().toLowerCase();
            if (lowerCase.contains("inhouseads")) {
                return false;
            }
            if (lowerCase.contains("banneradstimed")) {
                return false;
            }
            if (lowerCase.contains("bannerprovidertimed")) {
                return false;
            }
            if (lowerCase.contains("headerbidding")) {
                return false;
            }
            return !lowerCase.contains("interstitialprovider");
        };
    }

    /**
     * The filter gate sits here, so a subclass that overrides only sendEvent still gets filtering;
     * isAllowed is the hook for changing the decision itself.
     */
    public void logEvent(LogEvent logEvent) {
        if (isAllowed(logEvent)) {
            sendEvent(logEvent);
        }
    }

    public void setFilter(EventFilter eventFilter) {
        this.filter = eventFilter;
    }

    protected void sendEvent(LogEvent logEvent) {
    }

    protected boolean isAllowed(LogEvent logEvent) {
        return this.filter.accepts(logEvent);
    }

    public void logActivity(String activity) {
        LoggerDefaults.logActivity(this, activity);
    }

    public void logSessionState(String name, Object value) {
        LoggerDefaults.logSessionState(this, name, value);
    }

    public void setEnabled(boolean enabled) {
        LoggerDefaults.setEnabled(this, enabled);
    }

    public void logException(String message, Throwable throwable) {
        LoggerDefaults.logException(this, message, throwable);
    }

    public void logError(Throwable throwable) {
        LoggerDefaults.logError(this, throwable);
    }
}
