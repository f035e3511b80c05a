/*
 * Simulates a process that was killed mid-session: it writes a line to the session log database
 * and stores "session_active" as true, then starts the app. After ensureInitialized, the test
 * waits until Crashlytics has recorded a TerminatedSessionDetectedException and checks that the
 * earlier log line reached Crashlytics' logs.
 */
package rensazo.eggtimer.eggtimerflutter;

import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.analytics.SessionLogDatabase;
import com.zenrolio.foundation.android.analytics.TerminatedSessionDetectedException;
import com.zenrolio.foundation.android.connectivity.AppPreferences;
import com.zenrolio.foundation.android.debug.DebugMenuActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SessionReportTest {
    @Test
    public void sessionThatDidNotEndIsReportedOnTheNextStart() throws Exception {
        // What an earlier process left behind when it was killed with an activity on screen.
        SessionLogDatabase previous = new SessionLogDatabase(RuntimeEnvironment.getApplication());
        previous.log("timer started: 7 min");
        // The test blocks for up to five seconds until requestLogs answers, so the logged line has
        // been handled before the app starts; on timeout the assert fails the test.
        CountDownLatch written = new CountDownLatch(1);
        previous.requestLogs(logs -> written.countDown());
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // Left true, this flag tells the next start that the previous session never ended.
        new AppPreferences().setBoolean("session_active", true);

        Host.start(DebugMenuActivity.class);
        ApplicationDelegateBase.ensureInitialized();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Host.waitFor("the terminated session report", () -> crashlytics.exceptions.stream()
                .anyMatch(e -> e instanceof TerminatedSessionDetectedException));
        // The match is on the end of the line after a space, because something precedes the
        // message in each Crashlytics log line.
        assertTrue(crashlytics.logs.stream().anyMatch(line -> line.endsWith(" timer started: 7 min")));
    }
}
