/*
 * Reports a first launch when no launch has been counted yet (the main screen fetches before its
 * first start is counted); setNewUserFlag reads it once per store.
 */
package app.remoteconfig;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

public final class FirstLaunch {
    public static final FirstLaunch instance = new FirstLaunch();

    public final boolean isFirstLaunch() {
        return ApplicationDelegateBase.getInstance().getLaunchStats().getLaunchCount() == 0;
    }
}
