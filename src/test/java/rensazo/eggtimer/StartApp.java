/*
 * Launches the app under Robolectric and prints what came up: the application class, its version
 * and launch count, the usage logger's class, the activity, its view tree and the channels
 * registered on the Flutter engine. main runs the class's single JUnit method through JUnitCore,
 * so the printing happens inside Robolectric's sandbox, and then turns the outcome into the
 * process exit status. The start method installs the process lifecycle before starting
 * MainActivity, and reads the views on the main thread through Host.onMain.
 */
package rensazo.eggtimer;

import android.view.View;
import android.view.ViewGroup;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.eggtimerflutter.EggTimerApplication;
import rensazo.eggtimer.eggtimerflutter.MainActivity;
import rensazo.eggtimer.testing.Host;

/**
 * The start command (README): Robolectric, as the host, starts the app from its manifest and its
 * launcher activity, and this prints what came up. Not a test: surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartApp {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The status is 0 only when the run had no failure, so a calling script can tell a failed
        // start from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Prints one line per view, depth first, with each level of children indented two more spaces
     * than its parent.
     */
    private static void print(View view, String indent) {
        // A view with no ID prints no name, and one with an ID prints its resource entry name,
        // e.g. " #content".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws InterruptedException {
        // The cast holds because Robolectric creates the application class that the manifest
        // names.
        EggTimerApplication app = (EggTimerApplication) RuntimeEnvironment.getApplication();
        Host.installProcessLifecycle();
        MainActivity activity = Host.start(MainActivity.class);
        // The banner is placed once consent has been asked.
        Thread.sleep(1000);
        System.out.println("Application: " + app.getClass().getName() + " " + app.getVersionName()
                + ", launch " + app.getLaunchStats().getLaunchCount());
        System.out.println("Usage logger: " + ApplicationDelegateBase.getUsageLogger().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        // The view walk starts at the content root, indented two spaces to sit under the "Screen:"
        // line.
        Host.onMain(() -> print(activity.findViewById(android.R.id.content), "  "));
        // If no fragment has this tag, findFragmentByTag returns null and the next line throws
        // NullPointerException, which fails the run.
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        FlutterEngine engine = fragment.getFlutterEngine();
        System.out.println("Flutter channels: " + engine.getDartExecutor().getRegisteredChannels());
    }
}
