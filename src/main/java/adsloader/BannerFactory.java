/*
 * Starts banners on the main thread's next turn, unless the activity is gone by then.
 */
package adsloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerFactory {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private BannerFactory() {
    }

    public static void schedule(Activity activity, Function0<Unit> start) {
        main.post(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                start.invoke();
            }
        });
    }
}
