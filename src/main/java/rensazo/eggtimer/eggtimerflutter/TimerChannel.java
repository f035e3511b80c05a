/*
 * Connects the Flutter timer channel to the native countdown. Each call either sends an Intent to
 * TimerService or reads and writes the running, time_info and alarm_on flags kept in
 * TimerPreferences. Each handled call answers success right after handing off the work, not once
 * the service has acted, so Dart learns the resulting state by calling getTimerState.
 */
package rensazo.eggtimer.eggtimerflutter;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import rensazo.eggtimer.eggtimerflutter.alarm.AlarmPlayer;
import rensazo.eggtimer.eggtimerflutter.alarm.TimerPreferences;
import rensazo.eggtimer.eggtimerflutter.alarm.VibrationHelper;
import rensazo.eggtimer.eggtimerflutter.service.TimerService;

/**
 * The Flutter UI's way to the countdown: startTimer (seconds, title, body, vibration, background)
 * starts TimerService, stopTimer stops it, getTimerState reads running, time_info and alarm_on,
 * stopAlarm silences the alarm sound and the vibration.
 */
public final class TimerChannel implements MethodChannel.MethodCallHandler {
    /**
     * The Dart side must open a channel with exactly this name; calls on any other name never
     * reach this handler.
     */
    public static final String NAME = "rensazo.eggtimer/timer";

    private final Context context;

    public TimerChannel(Context context) {
        // Only the application context is kept, so the handler, which lives as long as the engine,
        // does not hold on to the activity passed to register.
        this.context = context.getApplicationContext();
    }

    public static void register(FlutterEngine engine, Context context) {
        // Setting a handler replaces any earlier one for this channel name on the same engine.
        new MethodChannel(engine.getDartExecutor(), NAME).setMethodCallHandler(new TimerChannel(context));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        TimerPreferences prefs = TimerPreferences.INSTANCE;
        switch (call.method) {
            case "startTimer":
                // seconds may arrive as any Number and is truncated to int, then travels as the
                // start_foreground extra. vibration and background are unboxed, so a missing
                // argument, like a missing seconds, throws NullPointerException instead of
                // answering.
                Intent intent = new Intent(context, TimerService.class)
                        .putExtra("start_foreground", call.<Number>argument("seconds").intValue())
                        .putExtra("title", call.<String>argument("title"))
                        .putExtra("body", call.<String>argument("body"))
                        .putExtra("vibration", (boolean) call.<Boolean>argument("vibration"))
                        .putExtra("BACKGROUND", (boolean) call.<Boolean>argument("background"));
                // startService only queues the start; the countdown begins when TimerService
                // handles the intent.
                context.startService(intent);
                result.success(null);
                break;
            case "stopTimer":
                // stopService does not fail when no service is running, so stopTimer answers
                // success either way.
                context.stopService(new Intent(context, TimerService.class));
                result.success(null);
                break;
            case "getTimerState":
                // The map's keys match the TimerPreferences keys, so Dart reads each flag under
                // the name it is stored under.
                Map<String, Object> state = new HashMap<>();
                state.put("running", prefs.loadBoolean(context, "running"));
                state.put("time_info", prefs.loadLong(context, "time_info"));
                state.put("alarm_on", prefs.loadBoolean(context, "alarm_on"));
                result.success(state);
                break;
            case "stopAlarm":
                AlarmPlayer.INSTANCE.stop();
                VibrationHelper.INSTANCE.stop();
                // Clearing alarm_on after silencing keeps later getTimerState answers in step with
                // the stopped sound.
                prefs.saveBoolean(context, "alarm_on", false);
                result.success(null);
                break;
            default:
                // Unknown methods answer notImplemented, which Flutter reports on the Dart side as
                // a missing-plugin error.
                result.notImplemented();
        }
    }
}
