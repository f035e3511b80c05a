/*
 * An on/off switch plus show and hide hooks for in-house placements, each keyed by an activity and
 * a placement string.
 */
package app.purchase;

import android.app.Activity;

public interface InHouseConfiguration {
    boolean isEnabled();
    void showPlacement(Activity activity, String placement);
    void hidePlacement(Activity activity, String placement);
}
