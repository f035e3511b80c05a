/*
 * Lazily creates one ScreenMetrics for the whole process and caches it in a static field. The
 * first call picks the implementation by API level and binds it to the application context, and
 * every later call returns that same object whatever context is passed.
 */
package app.screen;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;

public abstract class ScreenMetricsProvider {

    public static ScreenMetrics metrics;

    public static final ScreenMetrics getMetrics(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        ScreenMetrics screenMetrics = metrics;
        if (screenMetrics == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Context app = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(app, "getApplicationContext(...)");
                screenMetrics = new MaximumWindowScreenMetrics(app);
            } else {
                Context app = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(app, "getApplicationContext(...)");
                screenMetrics = new WindowScreenMetrics(app);
            }
            metrics = screenMetrics;
        }
        return screenMetrics;
    }
}
