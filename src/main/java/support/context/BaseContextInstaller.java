package support.context;

import android.content.Context;

/**
 * Keeps the application's base context, attached before the application's onCreate.
 */
public final class BaseContextInstaller {
    public static Context baseContext;

    public static void install(Context context) {
        baseContext = context;
    }
}
