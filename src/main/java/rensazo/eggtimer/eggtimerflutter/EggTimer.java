/*
 * Runs an egg-boiling countdown on one-second ticks and relays its events to a TimerListener.
 * Every tick is passed on. The tick whose whole seconds left equal ten minutes also triggers
 * onTenMinutesLeft. Finishing notifies the listener and then drops it. Companion.formatTime turns
 * a millisecond count into a signed mm:ss string.
 */
package rensazo.eggtimer.eggtimerflutter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EggTimer extends CountdownTimer {
    public static final Companion Companion = new Companion(null);
    private TimerListener listener;
    private final static Pattern TIME_FORMAT = Pattern.compile("(\\d{2}):(\\d{2})");
    private final static long TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10L);

    private void clearListener() {
        this.listener = null;
    }

    private void notifyRunningChanged(boolean running) {
        TimerListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onRunningChanged(running);
            }
        }
    }

    public EggTimer(final long waitTimeSeconds, TimerListener timeTickListener) {
        // The countdown is the requested wait plus ten minutes: 300 seconds becomes 300000 +
        // 600000 = 900000 ms.
        super(waitTimeSeconds * 1000L + TEN_MINUTES_MILLIS, 1000);

        this.listener = timeTickListener;
    }

    public void onFinish() {
        if (this.listener != null) {
            TimerListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onFinished();
            }
        }

        // With the listener cleared, later callbacks reach no one, and there is no way to attach
        // another to this instance.
        this.clearListener();
    }

    public void onTick(long millisUntilFinished) {
        if (this.listener != null) {
            TimerListener currentListener;
            // Truncates to whole seconds before comparing, so 600400 or 600999 ms left both count
            // as 600000.
            if (millisUntilFinished / 1000L * 1000L == TEN_MINUTES_MILLIS) {
                currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onTenMinutesLeft();
                }
            }

            currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onTick(millisUntilFinished);
            }
        }

    }

    /**
     * Stops pending ticks and detaches the listener, so nothing more is reported.
     */
    public final void reset() {
        this.pause();
        this.clearListener();
    }

    public final void startAndNotify() {
        this.start();
        this.notifyRunningChanged(true);
    }

    public interface TimerListener {
        void onTenMinutesLeft();

        void onFinished();

        void onTick(long millisUntilFinished);

        void onRunningChanged(boolean isRunning);
    }

    public static final class Companion {
        public static String formatTime(long millis) {
            String formatted;
            formatted = "%02d:%02d";
            Locale locale = Locale.getDefault();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Hours are dropped: 3725000 ms gives 62 minus 60 minutes and 5 seconds, "02:05".
            // Conversions truncate toward zero, so -65000 ms gives -1 and -5, shown as 01:05 after
            // Math.abs.
            Object[] args = new Object[]{Math.abs(unit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(unit.toHours(millis))), Math.abs(unit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millis)))};
            formatted = String.format(locale, formatted, args);
            // The sign is added once in front, so -65000 ms reads "-01:05".
            formatted = (millis < 0L ? "-" : "") + formatted;
            return formatted;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
