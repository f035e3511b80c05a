/*
 * Passes errors straight to the application's ExceptionHandler and checks both of its paths. A
 * SecurityException whose message names the missing WAKE_LOCK permission is swallowed: the
 * session_active flag and the launch stats stay untouched, and the error is reported to
 * Crashlytics. An IllegalStateException the handler does not list is rethrown as the same object
 * after the flag is written false and the launch stats are marked. The Crashlytics checks come
 * last because the report arrives after the handler returns.
 */
package com.zenrolio.foundation.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenrolio.foundation.android.connectivity.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

/**
 * Robolectric's own loop catches what a message throws, so the handler is given the errors
 * directly, as its nested loop on a device hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CrashGuardTest {
    @Test
    public void knownErrorIsSwallowedAndUnknownOneRethrown() throws Exception {
        ExceptionHandler handler = ApplicationDelegateBase.getInstance().getExceptionHandler();
        AppPreferences preferences = new AppPreferences();
        // The flag starts true so that the test can tell whether handling an error clears it.
        preferences.setBoolean("session_active", true);

        SecurityException wakeLock = new SecurityException("Neither user nor process has android.permission.WAKE_LOCK.");
        handler.handleUncaught(wakeLock);
        // Because the default here is false, this reads true only while the stored value is still
        // true.
        assertTrue(preferences.getBoolean("session_active", false));
        assertFalse(ApplicationDelegateBase.getInstance().getLaunchStats().hasThrownException());

        IllegalStateException unknown = new IllegalStateException("boom");
        try {
            // The handler must rethrow the unknown error, so reaching fail means it was swallowed.
            handler.handleUncaught(unknown);
            fail("rethrown");
        } catch (IllegalStateException e) {
            assertSame(unknown, e);
        }
        // Because the default here is true, this reads false only if the handler stored false, not
        // if it removed the key.
        assertFalse(preferences.getBoolean("session_active", true));
        assertTrue(ApplicationDelegateBase.getInstance().getLaunchStats().hasThrownException());

        // The application delegate is initialised before the Crashlytics instance is fetched, and
        // the report is then polled for instead of read at once.
        ApplicationDelegateBase.ensureInitialized();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Host.waitFor("the report", () -> crashlytics.exceptions.contains(wakeLock));
        // The swallowed error carries a Task custom key with the expected value.
        assertEquals("RD-394", crashlytics.customKeys.get("Task"));
        // The rethrown error is not reported through this handler's Crashlytics call.
        assertFalse(crashlytics.exceptions.contains(unknown));
    }
}
