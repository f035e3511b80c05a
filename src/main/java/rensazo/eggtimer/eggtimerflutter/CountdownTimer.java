/*
 * Abstract countdown that drives itself through a Handler posting message code 1 back to itself.
 * start fixes finishTime on the elapsedRealtime clock and posts the first message; each message
 * reports the remaining time to onTick and schedules the next; pause drops pending messages. The
 * paused flag and finishTime are shared between these paths under the instance's monitor.
 */
package rensazo.eggtimer.eggtimerflutter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    private final Handler handler;
    private final long duration;
    private final long interval;
    private long finishTime;
    private boolean paused;

    public CountdownTimer(long duration, long interval) {
        this.duration = duration;
        this.interval = interval;
        // The no-argument Handler binds to the Looper of the constructing thread, so ticks and
        // onFinish run on that thread.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (CountdownTimer.this) {
                    if (!paused) {
                        long millisLeft = finishTime - SystemClock.elapsedRealtime();
                        if (millisLeft <= 0L) {
                            onFinish();
                            return;
                        }

                        final long lastTickStart = SystemClock.elapsedRealtime();

                        onTick(millisLeft);

                        long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                        long delay;

                        // Near the end, aim at the finish time minus what onTick cost: interval
                        // 1000, 300 ms left and a 50 ms tick give 250. A 400 ms tick gives -100,
                        // so the interval step of 600 is used.
                        if (millisLeft < interval) {

                            delay = (millisLeft - lastTickDuration);
                            if (delay < 0L) {
                                delay = (interval - lastTickDuration);

                                while (delay < 0L) {
                                    delay += interval;
                                }
                            }
                        } else {
                            delay = (interval - lastTickDuration);
                            // Skips whole intervals that onTick overran: interval 1000 and a 2500
                            // ms tick give -1500, then -500, then a 500 ms delay.
                            while (delay < 0L) {
                                delay += interval;
                            }
                        }
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        };
    }

    public final synchronized void pause() {
        paused = true;
        handler.removeMessages(1);
    }

    public final synchronized CountdownTimer start() {
        paused = false;

        if (duration <= 0L) {
            onFinish();
        }

        // Reset from the full duration on every call, so start after pause begins afresh rather
        // than resuming.
        finishTime = SystemClock.elapsedRealtime() + duration;

        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
