package rensazo.eggtimer.testing;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.platform.app.InstrumentationRegistry;

import app.purchase.PurchaseManager;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the device does around the app and Robolectric leaves out: the manifest's lifecycle
 * provider, work on the main thread, which runs on its own looper thread here as on a device
 * (LooperMode INSTRUMENTATION_TEST, so the crash guard's nested loop runs as written).
 */
public final class Host {
    /**
     * Ends the test's "process": the singletons that the app's start makes once per process. A
     * class with several tests calls it after each, as Robolectric starts the app anew.
     */
    public static void endProcess() {
        PurchaseManager.instance = null;
    }

    public static void installProcessLifecycle() {
        onMain(() -> Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "rensazo.eggtimer.lifecycle-process"));
    }

    public static void onMain(Runnable runnable) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(runnable);
    }

    public static <T extends Activity> T start(Class<T> activityClass) {
        AtomicReference<T> activity = new AtomicReference<>();
        onMain(() -> activity.set(Robolectric.buildActivity(activityClass).setup().get()));
        return activity.get();
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }
}
