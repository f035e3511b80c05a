/*
 * Decodes vibration channel calls into VibratorAdapter operations and answers each one as soon as
 * the request is handed over.
 */
package vibration;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * Answers the vibration channel: hasVibrator, vibrate with a duration or a pattern (milliseconds),
 * and cancel.
 */
public class VibrationMethodHandler implements MethodChannel.MethodCallHandler {
    private final VibratorAdapter vibrator;

    public VibrationMethodHandler(VibratorAdapter vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "hasVibrator":
                result.success(vibrator.hasVibrator());
                break;
            case "vibrate":
                // A pattern takes precedence, and duration is read only when pattern is absent. A
                // vibrate call with neither argument throws NullPointerException.
                List<Number> pattern = call.argument("pattern");
                if (pattern != null) {
                    long[] timings = new long[pattern.size()];
                    for (int i = 0; i < timings.length; i++) {
                        // Dart numbers may arrive as Integer or Long, so each is read through
                        // Number. For example, [0, 200, 100, 200] waits 0 ms, vibrates 200, pauses
                        // 100 and vibrates 200.
                        timings[i] = pattern.get(i).longValue();
                    }
                    vibrator.vibrate(timings);
                } else {
                    Number duration = call.argument("duration");
                    vibrator.vibrate(duration.longValue());
                }
                // Success means the request was passed on, not that the vibration has finished.
                result.success(null);
                break;
            case "cancel":
                vibrator.cancel();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }
}
