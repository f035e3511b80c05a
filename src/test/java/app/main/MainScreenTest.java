/*
 * Starts MainActivity under Robolectric and drives its Flutter channels as the Dart side would. It
 * checks where the Flutter fragment sits, which plugins are registered, the vibration, premium and
 * purchase channels, back navigation and the banner. The call helper sends each message on the
 * main thread and returns the answer recorded during that send.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import app.plugins.PremiumStatusPlugin;
import app.plugins.PurchaseScreenPlugin;
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowVibrator;

import rensazo.eggtimer.R;
import rensazo.eggtimer.eggtimerflutter.MainActivity;
import rensazo.eggtimer.testing.Host;
import vibration.VibrationPlugin;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MainScreenTest {
    /** Sends a method call as the Dart side does and returns what the app answered. */
    static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
        // Starts as "no answer", so a handler that never replies can be told apart from one that
        // replies null.
        AtomicReference<Object> answer = new AtomicReference<>("no answer");
        // answer is read after Host.onMain returns, so only replies given during the send are
        // seen.
        Host.onMain(() -> engine.getDartExecutor().sendFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) { answer.set(result); }
            // error and notImplemented become strings so that assertions can compare them like
            // ordinary results.
            public void error(String code, String message, Object details) { answer.set("error " + code); }
            public void notImplemented() { answer.set("not implemented"); }
        }));
        return answer.get();
    }

    @Test
    public void startsTheFlutterUiWithItsChannels() throws Exception {
        Host.installProcessLifecycle();
        MainActivity activity = Host.start(MainActivity.class);

        // The Flutter fragment is found by the flutter_fragment tag, and its view must be a direct
        // child of flutter_container.
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        assertSame(activity.findViewById(R.id.flutter_container), fragment.getView().getParent());
        FlutterEngine engine = fragment.getFlutterEngine();
        // VibrationPlugin is the plugin GeneratedPluginRegistrant adds; the premium and purchase
        // plugins are expected on the same engine.
        assertTrue(engine.getPlugins().has(VibrationPlugin.class));
        assertTrue(engine.getPlugins().has(PremiumStatusPlugin.class));
        assertTrue(engine.getPlugins().has(PurchaseScreenPlugin.class));

        // The shadow of the application's Vibrator records what the channel requested.
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(true, call(engine, "vibration", "hasVibrator", null));
        // A duration of 300 with no pattern takes VibrationMethodHandler's single-duration path,
        // so the shadow must report 300 ms.
        call(engine, "vibration", "vibrate", Collections.singletonMap("duration", 300));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        call(engine, "vibration", "cancel", null);
        // cancel must stop the vibration that the previous call started.
        assertFalse(vibrator.isVibrating());

        // A fresh test install is expected to report no premium.
        assertEquals(false, call(engine, PremiumStatusPlugin.CHANNEL, "isPremium", null));

        call(engine, PurchaseScreenPlugin.CHANNEL, "showPurchaseScreen", null);
        // showPurchaseScreen must start PurchaseActivity from this activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), started.getComponent().getClassName());

        // Back is handed to Flutter, so the first message sent to Dart must be popRoute, the
        // navigation request to pop a route.
        Host.onMain(activity::onBackPressed);
        assertEquals("popRoute", engine.getDartExecutor().sentToDart.get(0).second.method);

        ViewGroup ads = activity.findViewById(R.id.ad_container);
        // The banner loads asynchronously, so the test polls for it rather than checking at once.
        Host.waitFor("the banner", () -> ads.getChildCount() == 1 && ((ViewGroup) ads.getChildAt(0)).getChildCount() == 1);
        assertTrue(ads.getChildAt(0) instanceof BannerAdContainer);
    }
}
