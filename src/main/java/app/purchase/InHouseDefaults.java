/*
 * Default bodies for the in-house placement methods. They only check that activity and placement
 * are non-null and ignore the configuration, so showing or hiding does nothing.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public abstract class InHouseDefaults {

    public static void showPlacement(InHouseConfiguration inHouseConfiguration, Activity activity, String placement) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(placement, "placement");
    }
    public static void hidePlacement(InHouseConfiguration inHouseConfiguration, Activity activity, String placement) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(placement, "placement");
    }
}
