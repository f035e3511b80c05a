package com.zenrolio.foundation.android;

/**
 * Tells the start guard that the app itself is about to hand over to another app's activity (a
 * store's purchase screen), as a user's tap would.
 */
public final class ActivityLaunchTracker {
    private static final ActivityLaunchTracker defaultTracker = new ActivityLaunchTracker();

    public static ActivityLaunchTracker getDefault() {
        return defaultTracker;
    }

    public void onBeforeExternalLaunch() {
        UnwantedStartActivityDetector.getInstance().onUserInteraction();
    }
}
