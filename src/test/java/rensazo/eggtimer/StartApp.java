package rensazo.eggtimer;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.debug.DebugMenuActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.eggtimerflutter.EggTimerApplication;
import rensazo.eggtimer.testing.Host;

/**
 * The start command (README): Robolectric, as the host, starts the app from its manifest, and
 * this prints what came up. Not a test: surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartApp {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        EggTimerApplication app = (EggTimerApplication) RuntimeEnvironment.getApplication();
        Host.installProcessLifecycle();
        Host.start(DebugMenuActivity.class);
        System.out.println("Application: " + app.getClass().getName() + " " + app.getVersionName());
        System.out.println("Launch count: " + app.getComponents().getLaunchCount());
        System.out.println("Usage logger: " + ApplicationDelegateBase.getConfiguration().getClass().getName());
        System.out.println("Feedback e-mail: " + app.getConfig().getAppEmail());
        System.out.println("Feedback stages: " + app.getConfig().getStages().size());
    }
}
