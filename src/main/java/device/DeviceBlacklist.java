/*
 * Devices that get no ads: Firebase Test Lab's (which also runs Play's pre-launch reports), whose
 * automated taps would count as invalid traffic.
 */
package device;

import android.provider.Settings;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

public final class DeviceBlacklist {
    private DeviceBlacklist() {
    }

    public static boolean isBlacklisted() {
        return "true".equals(Settings.System.getString(ApplicationDelegateBase.getInstance().getContentResolver(), "firebase.test.lab"));
    }
}
