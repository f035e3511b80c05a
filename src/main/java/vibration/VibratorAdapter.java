package vibration;

import android.os.Vibrator;

/**
 * The vibrator operations that the vibration channel offers.
 */
public class VibratorAdapter {
    private final Vibrator vibrator;

    public VibratorAdapter(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    public boolean hasVibrator() {
        return vibrator != null && vibrator.hasVibrator();
    }

    public void vibrate(long durationMillis) {
        vibrator.vibrate(durationMillis);
    }

    /**
     * Off and on times in milliseconds, played once.
     */
    public void vibrate(long[] pattern) {
        vibrator.vibrate(pattern, -1);
    }

    public void cancel() {
        vibrator.cancel();
    }
}
