/*
 * Reports whether the device has an active network that is currently available, using the system
 * ConnectivityManager.
 */
package com.zenrolio.foundation.android.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

public class NetworkStatus {

    private static final LogFacade logger = LoggerFactory.getLogger("AndroidNetworkStatus");

    private Context getContext() {
        return ApplicationDelegateBase.getInstance().getBaseContext();
    }

    public boolean isNetworkAvailable(String host) {
        ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            // A missing connectivity service is thrown as unsupported, not reported as offline.
            throw new UnsupportedOperationException("Unable to get ConnectivityManager service.");
        }

        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // No active network counts as offline and logs a warning.
        if (networkInfo == null) {
            logger.warn("ConnectivityManager.ActiveNetworkInfo returned null.");
            return false;
        }

        return networkInfo.isAvailable();
    }
}
