/*
 * Read-only view of display density values and pixel dimensions, implemented by window-based
 * metrics classes.
 */
package app.screen;

public interface ScreenMetrics {
    int getDensityDpi();
    float getScaledDensity();
    float getDensity();
    int getHeightPixels();
    int getWidthPixels();
}
