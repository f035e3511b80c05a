/*
 * Delays the consent request's answer to 5000 ms and checks that ConsentManager reports TIMEOUT
 * within the first 3000 ms of main-looper time. The form that loads afterwards is kept without a
 * second report, and it is shown on the next resume, where its answer gives CONSENT_GRANTED. The
 * looper clock is advanced by hand with idleFor, so every timing here is simulated.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.ump.UserMessagingPlatform;
import com.zenrolio.foundation.android.debug.DebugMenuActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConsentTimeoutTest {
    @Test
    public void lateAnswerTimesOutAndTheRequiredFormShowsOnTheNextResume() throws Exception {
        UserMessagingPlatform.consentRequired = true;
        // The request answers only after 5000 ms.
        UserMessagingPlatform.requestMillis = 5000;
        List<ConsentOutcome> outcomes = new CopyOnWriteArrayList<>();
        AtomicReference<ActivityController<DebugMenuActivity>> controller = new AtomicReference<>();
        AtomicReference<ConsentManager> manager = new AtomicReference<>();
        // The activity is set up, the manager created and the request started in one main-thread
        // run, so the delay counts from the same point as the looper clock.
        Host.onMain(() -> {
            controller.set(Robolectric.buildActivity(DebugMenuActivity.class).setup());
            manager.set(new ConsentManager(controller.get().get(), outcomes::add));
            manager.get().requestConsent();
        });

        // Three seconds in, the timeout has fired and it is the only outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList(ConsentOutcome.TIMEOUT), outcomes);
        // Two more seconds reach the 5000 ms answer: the form that loads then is stored in
        // consentForm, and no second outcome is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull("the form loaded late is kept", manager.get().consentForm);
        assertEquals(Arrays.asList(ConsentOutcome.TIMEOUT), outcomes);

        // Pausing and resuming the activity shows the kept form, and the wait ends when its answer
        // adds the second outcome.
        Host.onMain(() -> controller.get().pause().resume());
        Host.waitFor("the form's answer", () -> outcomes.size() == 2);
        assertEquals(ConsentOutcome.CONSENT_GRANTED, outcomes.get(1));
    }
}
