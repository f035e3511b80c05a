/*
 * Decides whether an Intent may start an activity, and logs each launch it blocks. isAllowed runs
 * its checks in a fixed order: the disabled flag, a per-intent allow extra set by allowIntent, a
 * time window opened by onUserInteraction, then the filters list. The first check that passes ends
 * the search. The interaction time and the window are static, so all instances share them, while
 * filters and the disabled flag belong to each instance.
 */
package com.zenrolio.foundation.android;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.ArrayList;

import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

import core.common.app.di.ServiceLocator;

public class UnwantedStartActivityDetector {

    // Whitelist window duration after the last user interaction.
    public static long whitelistWindowMillis = 0;

    public static long lastUserInteractionTime;

    public boolean disabled;

    public static final LogFacade logger = LoggerFactory.getLogger("UnwantedStartActivityDetector");

    /**
     * isAllowed checks these in insertion order. The constructor adds the two package-prefix
     * checks first, and addFilter appends after them.
     */
    public final ArrayList<StartActivityFilter> filters = new ArrayList<StartActivityFilter>();

    public static UnwantedStartActivityDetector instance = null;

    public static void showBlockedToast(final Intent intent) {
        Toast.makeText(ApplicationDelegateBase.getInstance(), "Starting intent blocked.\nIntent: " + intent.toString(),
                Toast.LENGTH_LONG).show();
    }

    public static boolean isAppIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        // Only explicit intents can match; an intent with no component is never treated as an app
        // intent here.
        return component != null && component.getClassName().startsWith("com.zenrolio.foundation.android");
    }

    public static boolean isSameAppIntent(Intent intent) {
        String fullClassName = ApplicationDelegateBase.getInstance().getClass()
                .getCanonicalName();
        ComponentName component = intent.getComponent();

        if (fullClassName == null || component == null) {
            return false;
        }

        // The namespace is the application class's package, e.g. canonical name x.y.App gives
        // prefix x.y, so any component class starting with x.y passes.
        String defaultNamespace = fullClassName.substring(0, fullClassName.lastIndexOf('.'));
        return component.getClassName().startsWith(defaultNamespace);
    }

    public static UnwantedStartActivityDetector getInstance() {
        if (instance == null) {
            instance = new UnwantedStartActivityDetector();
        }
        return instance;
    }

    public UnwantedStartActivityDetector() {
        filters.add(intent -> isAppIntent(intent));
        filters.add(intent -> isSameAppIntent(intent));
    }

    public void addFilter(StartActivityFilter filter) {
        filters.add(filter);
    }

    /**
     * Stops at the first disallowed intent, so later intents are neither checked nor logged; an
     * empty array returns true.
     */
    public boolean allowsAll(Intent[] intentsToStart) {
        for (Intent i : intentsToStart) {
            if (!isAllowed(i)) {
                return false;
            }
        }
        return true;
    }

    public boolean allowsIntent(Intent intent) {
        return isAllowed(intent);
    }

    public final boolean isAllowed(final Intent intent) {
        if (disabled) {
            return true;
        }

        if (intent.getBooleanExtra("allow_start_activity", false)) {
            return true;
        }

        // Example: onUserInteraction at 50000 ms sets a 10000 ms window, so a launch at 58000
        // passes and one at 61000 falls through to the filters. Before any interaction both values
        // are 0, so this is false.
        boolean canStart = lastUserInteractionTime + whitelistWindowMillis > SystemClock.elapsedRealtime();

        if (canStart) {
            return true;
        }

        // canStart is false on entry, so a filter that throws leaves it false; the failure counts
        // as a denial and the loop moves on to the next filter.
        for (StartActivityFilter filter : filters) {
            try {
                canStart = filter.shouldAllow(intent);
            }
            catch (Exception e) {
                logger.error("Failed checking whitelist filter for intent: " + intent, e);
            }

            if (canStart) {
                break;
            }
        }

        if (!canStart) {
            String reason;

            if (lastUserInteractionTime == 0) {
                reason = "no user interaction";
            }
            else {
                reason = (SystemClock.elapsedRealtime() - lastUserInteractionTime) + "ms since last user interaction";
            }

            logger.warn("Starting intent blocked (%s).\nIntent: %s", reason, intent.toString());

            // Toasts need a Looper thread, so posting to the main looper lets the debug toast show
            // whichever thread called isAllowed.
            if (ServiceLocator.getInstance().isDebugMode()) {
                new Handler(Looper.getMainLooper()).post(() -> showBlockedToast(intent));
            }
        }

        return canStart;
    }

    public void disable() {
        disabled = true;
    }

    public void allowIntent(Intent intent) {
        intent.putExtra("allow_start_activity", true);
    }

    public void onUserInteraction() {
        lastUserInteractionTime = SystemClock.elapsedRealtime();
        whitelistWindowMillis = 10000;
    }

    public void enable() {
        disabled = false;
    }
}
