/*
 * Reports a first launch when the application's launch info records no previous launch;
 * setNewUserFlag reads it once per store.
 */
package app.remoteconfig;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

public final class FirstLaunch {
    public static final FirstLaunch instance = new FirstLaunch();

    public final boolean isFirstLaunch() {
        return ApplicationDelegateBase.getInstance().getLaunchInfo().getPreviousLaunch() == null;
    }
}
