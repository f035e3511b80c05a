/*
 * Checks that usage events logged before the foundation is initialized are held back and reach
 * FirebaseAnalytics only after ensureInitialized. The filtered event is dropped, the space in
 * "Timer Started" becomes an underscore, and the int parameter arrives as a long.
 */
package rensazo.eggtimer.eggtimerflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.foundation.android.ApplicationDelegateBase;

import app.logging.LogEvent;
import app.logging.LogParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DeferredAnalyticsTest {
    @Test
    public void queuedEventsReachFirebaseOnceEnabled() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        ApplicationDelegateBase.getUsageLogger().logEvent(new LogEvent("Timer Started", LogParam.ofInt("minutes", 7)));
        // Filtered out by the app's analytics filter.
        ApplicationDelegateBase.getUsageLogger().logEvent(new LogEvent("InHouseAdsShown"));
        // Leaves time for any asynchronous delivery to land, so the empty check shows that the
        // events were held back.
        Thread.sleep(200);
        assertTrue(analytics.events.isEmpty());

        ApplicationDelegateBase.ensureInitialized();

        Host.waitFor("the queued event", () -> !analytics.events.isEmpty());
        // A further pause after the first event arrives, so a late second one, such as the
        // filtered event, would still be counted.
        Thread.sleep(200);
        assertEquals(1, analytics.events.size());
        assertEquals("Timer_Started", analytics.events.get(0).first);
        assertEquals(7L, analytics.events.get(0).second.getLong("minutes"));
        // Initialization also sets the analytics session timeout, to 300,000 ms (five minutes).
        assertEquals(300_000L, analytics.sessionTimeoutMillis);
    }
}
