/*
 * Reports width and height from the maximum window bounds, read afresh on every call, while
 * density values are inherited from the base class. The provider uses it only on API 30 and later.
 */
package app.screen;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public class MaximumWindowScreenMetrics extends WindowScreenMetrics {
    public MaximumWindowScreenMetrics(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getHeightPixels() {
        return getWindowManager().getMaximumWindowMetrics().getBounds().height();
    }

    @Override
    public int getWidthPixels() {
        return getWindowManager().getMaximumWindowMetrics().getBounds().width();
    }
}
