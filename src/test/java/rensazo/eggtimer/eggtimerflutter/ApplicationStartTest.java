/*
 * Checks that starting an activity counts exactly one launch and stores the version "1.0" under
 * "application.version" in the shared services, and that the Robolectric application is the
 * delegate's instance.
 */
package rensazo.eggtimer.eggtimerflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.debug.DebugMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ApplicationStartTest {
    @Test
    public void startCountsALaunchAndRecordsTheVersion() {
        EggTimerApplication app = (EggTimerApplication) RuntimeEnvironment.getApplication();
        // This is checked before any activity starts, so the instance has to be set when the
        // application is created.
        assertSame(app, ApplicationDelegateBase.getInstance());
        Host.installProcessLifecycle();

        Host.start(DebugMenuActivity.class);

        assertEquals(1, app.getLaunchStats().getLaunchCount());
        assertEquals("1.0", ApplicationDelegateBase.getServices().getString("application.version", null));
    }
}
