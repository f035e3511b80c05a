/*
 * Gives milliseconds from System.nanoTime, so values compare only with each other, never with
 * wall-clock time.
 */
package app.time;

public class Clock {
    public static long currentMillis() {
        return System.nanoTime() / 1000 / 1000;
    }
}
