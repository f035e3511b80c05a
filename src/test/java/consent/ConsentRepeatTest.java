/*
 * Runs ConsentManager flows from DebugMenuActivity while consent is required and the form refuses
 * it, and moves the stored last-show time and launch count between runs. This checks when a
 * refused consent is asked again: a later ask needs both more launches and more days, and none
 * follows past ninety days. requestConsent clears the shared outcome list, starts a manager whose
 * allowsRepeatShow returns true, and waits for its first outcome. The second test checks that
 * ConsentManager's link filter lets only listed domains through the start guard.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import app.tracking.KeyValueStore;

import com.google.android.ump.UserMessagingPlatform;
import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.debug.DebugMenuActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConsentRepeatTest {
    @After
    public void endProcess() {
        Host.endProcess();
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;
    /**
     * The list is a CopyOnWriteArrayList because outcomes are added on the main thread while the
     * test thread polls and reads it.
     */
    private final List<ConsentOutcome> outcomes = new CopyOnWriteArrayList<>();

    /** One consent flow as AdsBaseActivity runs it while ads are enabled: repeats allowed. */
    private ConsentOutcome requestConsent(ComponentActivity activity) throws InterruptedException {
        // The list is cleared first so that outcomes.get(0) belongs to this flow and not to an
        // earlier one.
        outcomes.clear();
        Host.onMain(() -> new ConsentManager(activity, outcomes::add) {
            @Override
            public boolean allowsRepeatShow() {
                return true;
            }
        }.requestConsent());
        Host.waitFor("a consent outcome", () -> !outcomes.isEmpty());
        return outcomes.get(0);
    }

    @Test
    public void refusedConsentIsAskedAgainAfterMoreSessionsAndDaysEachTimeAndNeverAfterNinetyDays() throws Exception {
        UserMessagingPlatform.consentRequired = true;
        UserMessagingPlatform.formGivesConsent = false;
        ComponentActivity activity = Host.start(DebugMenuActivity.class);
        KeyValueStore store = ApplicationDelegateBase.getServices();

        // The first flow shows the form, which refuses, so the result is CONSENT_DENIED.
        assertEquals(ConsentOutcome.CONSENT_DENIED, requestConsent(activity));
        // The last show is moved six days back at the current launch count, and the flow reports
        // ALREADY_OBTAINED, meaning the form is not repeated yet.
        store.setLong("consent_last_show_time", System.currentTimeMillis() - 6 * DAY);
        assertEquals("five days, not yet ten sessions", ConsentOutcome.ALREADY_OBTAINED, requestConsent(activity));
        // Eleven launches with the same six-day gap bring the form back, and it is refused again.
        store.setInt("application.launchCount", 11);
        assertEquals(ConsentOutcome.CONSENT_DENIED, requestConsent(activity));

        // Thirty-two launches with a nine-day gap do not reach the next repeat, while eleven days
        // at the same count do.
        store.setInt("application.launchCount", 32);
        store.setLong("consent_last_show_time", System.currentTimeMillis() - 9 * DAY);
        assertEquals("twenty sessions, not yet ten days", ConsentOutcome.ALREADY_OBTAINED, requestConsent(activity));
        store.setLong("consent_last_show_time", System.currentTimeMillis() - 11 * DAY);
        assertEquals(ConsentOutcome.CONSENT_DENIED, requestConsent(activity));
        // A hundred launches and ninety-one days since the last show still give ALREADY_OBTAINED,
        // so the refusal is not asked about again.
        store.setInt("application.launchCount", 100);
        store.setLong("consent_last_show_time", System.currentTimeMillis() - 91 * DAY);
        assertEquals(ConsentOutcome.ALREADY_OBTAINED, requestConsent(activity));
    }

    @Test
    public void consentFormLinksOpenOnlyTheListedSites() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        // Loading ConsentManager adds its link filter to the start guard.
        assertEquals("https://unity.com", ConsentManager.policyDomains.get(7));

        // A page under a listed domain opens, while a host that only begins with the same domain
        // name, followed by a further label, is dropped. The filter therefore matches the whole
        // host, not a text prefix.
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unity.com/legal/privacy-policy")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNotNull(shadow.getNextStartedActivity());
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unity.com.example/privacy")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNull(shadow.getNextStartedActivity());
    }
}
