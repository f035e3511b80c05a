/*
 * Holds the two settings FirebaseTracker reads at construction: the Analytics session idle timeout
 * in seconds and the filter that decides which events are sent.
 */
package app.firebase;

import app.logging.AbstractLogger;
import app.logging.EventFilter;
import core.common.app.di.ServiceLocator;

public class UsageConfig {

    public UsageConfig(long sessionIdleTimeoutSeconds, EventFilter eventFilter) {
        timeoutSeconds = sessionIdleTimeoutSeconds;
        this.eventFilter = eventFilter;
    }

    public UsageConfig()
    {
        this(300L, AbstractLogger.ACCEPT_ALL);
    }

    public long getTimeoutSeconds()
    {
        return timeoutSeconds;
    }

    public EventFilter getEventFilter() {
        return eventFilter;
    }

    private final long timeoutSeconds;
    private final EventFilter eventFilter;


    /**
     * Rejects any event whose lower-cased name starts with "ad", after reporting it through
     * ServiceLocator, so "AdClick" and "adapter_open" both match.
     */
    private final static EventFilter adEventFilter = (e) -> {
        String name = e.getName();
        // Any ad event is ignored
        if (name.toLowerCase().startsWith("ad")) {
            ServiceLocator.getInstance().log("UsageLogging", "Ignored", "Warn", "Ignoring " + name + " ad event due to Firebase config filter");
            return false;
        }
        return true;
    };
}
