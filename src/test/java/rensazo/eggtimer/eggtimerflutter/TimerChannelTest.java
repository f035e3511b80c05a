/*
 * Drives the timer method channel through the Flutter engine of a started MainActivity, in the way
 * the Dart side would, and checks what each call does. startTimer asks to start TimerService, the
 * service's notification and getTimerState follow the countdown, stopAlarm releases the player and
 * cancels the vibration, and stopTimer stops the service. Robolectric only records a started
 * service, so the test builds TimerService from the recorded start intent and runs it by hand.
 * Channel calls and service steps run on the main thread through Host.onMain.
 */
package rensazo.eggtimer.eggtimerflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import rensazo.eggtimer.eggtimerflutter.service.TimerService;
import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TimerChannelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set once MainActivity has started; call reads it, so no call can come before that.
     */
    private FlutterEngine engine;

    /** Sends a method call on the timer channel as the Dart side does, and returns its success value. */
    private Object call(String method, Object arguments) {
        AtomicReference<Object> value = new AtomicReference<>();
        Host.onMain(() -> engine.getDartExecutor().sendFromDart(TimerChannel.NAME, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                value.set(result);
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // An error reply or a notImplemented reply throws AssertionError rather than
                // leaving the value null.
                throw new AssertionError(method + ": " + errorMessage);
            }

            public void notImplemented() {
                throw new AssertionError(method + " not implemented");
            }
        }));
        // The value is read right after runOnMainSync returns, so only a reply given inside the
        // call is seen; a reply posted later would leave null.
        return value.get();
    }

    @Test
    public void dartStartsTheTimerReadsItsStateAndStopsTheAlarm() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every sound reports a 1000 ms duration, and each MediaPlayer created is collected so the
        // alarm's player can be checked later.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The channel that MainActivity opens on its Flutter engine.
        MainActivity activity = Host.start(MainActivity.class);
        engine = ((FlutterFragment) activity.getSupportFragmentManager().findFragmentByTag("flutter_fragment")).getFlutterEngine();

        // Setting seconds to 1 means one second of looper time brings the countdown to zero.
        call("startTimer", Map.of("seconds", 1, "title", "Eggs", "body", "Soft", "vibration", true, "background", true));
        Intent started = shadowOf(app).getNextStartedService();
        // The start command is delivered with no flags and start ID 1.
        Host.onMain(() -> Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1));
        // Advancing the main looper one second runs the tick that ends the countdown, which gives
        // "Soft  00:00": the body, two spaces, then mm:ss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Soft  00:00", shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(101)).getContentText().toString());
        // time_info is the time left in milliseconds, here 0, and alarm_on shows that the alarm
        // started at zero.
        assertEquals(Map.of("running", true, "time_info", 0L, "alarm_on", true), call("getTimerState", null));

        call("stopAlarm", null);
        // The first player created is the alarm's, and END means it has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isCancelled());
        assertEquals(false, ((Map<?, ?>) call("getTimerState", null)).get("alarm_on"));

        call("stopTimer", null);
        // stopTimer asks Android to stop TimerService, which Robolectric records as the next
        // stopped service.
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
