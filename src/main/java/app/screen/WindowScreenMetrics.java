/*
 * Resolves the WindowManager once at construction and snapshots the default display's real
 * metrics. Width and height therefore stay at their construction-time values, while density,
 * scaled density and density DPI are read from the context's resources on every call. Subclasses
 * reuse the resolved WindowManager through getWindowManager.
 */
package app.screen;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class WindowScreenMetrics implements ScreenMetrics {
    public final Context context;
    public final WindowManager windowManager;
    public final DisplayMetrics displayMetrics;

    public WindowScreenMetrics(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;

        Object serviceBinding = ContextCompat.getSystemService(context, WindowManager.class);

        // Construction fails with IllegalStateException if the service can't be obtained, so no
        // instance ever holds a null WindowManager.
        if (serviceBinding == null) {
            String name = WindowManager.class.getSimpleName();
            String message = "The service " + name + " could not be retrieved.";
            throw new IllegalStateException(message.toString());
        }

        WindowManager service = (WindowManager) serviceBinding;
        Intrinsics.checkNotNullExpressionValue(serviceBinding, "checkNotNull(...)");
        this.windowManager = service;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include areas such as system bars, so these pixel sizes can exceed the
        // app's usable area. The snapshot is final and is not refreshed later, for example after
        // rotation.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        this.displayMetrics = displayMetrics;
    }

    public final WindowManager getWindowManager() {
        return this.windowManager;
    }

    @Override
    public int getDensityDpi() {
        // Density values come from the context resources rather than the snapshot, so they follow
        // the current configuration.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        return displayMetrics.densityDpi;
    }

    @Override
    public float getScaledDensity() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        return displayMetrics.scaledDensity;
    }

    @Override
    public float getDensity() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        return displayMetrics.density;
    }

    @Override
    public int getHeightPixels() {
        return this.displayMetrics.heightPixels;
    }

    @Override
    public int getWidthPixels() {
        return this.displayMetrics.widthPixels;
    }
}
