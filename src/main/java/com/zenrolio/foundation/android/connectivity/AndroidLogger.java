/*
 * Registers itself in ServiceLocator as the Android logcat writer and reports whether the app was
 * built debuggable.
 */
package com.zenrolio.foundation.android.connectivity;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

import core.common.app.di.ServiceLocator;
import app.util.StringUtils;

public class AndroidLogger extends ServiceLocator {
    private Boolean debuggable;

    public static void install() {
        ServiceLocator.register(new AndroidLogger());
    }

    @Override
    public void write(String type, String context, String level, String message, Object... parameters) {
        // Parameters are substituted only when given, so a message without them is logged exactly
        // as passed.
        if (parameters.length > 0) {
            message = StringUtils.format(message, parameters);
        }

        if (!StringUtils.isNullOrEmpty(context)) {
            message = message + " (context: " + context + ")";
        }

        // Level text is matched exactly: ERROR and FATAL both go to Log.e, and any other value,
        // such as lowercase info, falls through to Log.d.
        if (level.equals("INFO")) {
            Log.i(type, message);
        } else if (level.equals("ERROR") || level.equals("FATAL")) {
            Log.e(type, message);
        } else if (level.equals("WARN")) {
            Log.w(type, message);
        } else {
            Log.d(type, message);
        }
    }

    @Override
    public boolean isDebuggable() {
        // Read from the application flags on the first call and cached for later calls.
        if (debuggable == null) {
            int flags = ApplicationDelegateBase.getInstance().getApplicationInfo().flags;
            debuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        return debuggable;
    }
}
