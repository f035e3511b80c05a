/*
 * Reports the current connection kind from the active network's legacy type number. getCurrentType
 * asks ConnectivityManager for the active network info and turns any thrown error into a failure
 * result, then into null. It answers UNDEFINED when there is no info; otherwise typeOf maps the
 * type number to a NetworkType.
 */
package network;

import result.Result;
import result.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import connectivity.NetworkType;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class LegacyNetworkTypeDetector implements NetworkTypeDetector {
    public final ConnectivityManager connectivityManager;

    public LegacyNetworkTypeDetector(ConnectivityManager connectivityManager) {
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");
        this.connectivityManager = connectivityManager;
    }

    @Override
    public NetworkType getCurrentType() {
        Object resultCatching;
        NetworkType networkType;
        try {
            Result.Companion companion = Result.INSTANCE;
            resultCatching = Result.wrap(connectivityManager.getActiveNetworkInfo());
        } catch (Throwable th) {
            Result.Companion companion2 = Result.INSTANCE;
            resultCatching = Result.wrap(ResultKt.toFailure(th));
        }
        // A failed query is treated exactly like having no active network.
        if (Result.isFailure(resultCatching)) {
            resultCatching = null;
        }
        NetworkInfo activeNetworkInfo = (NetworkInfo) resultCatching;
        return activeNetworkInfo == null || (networkType = typeOf(activeNetworkInfo)) == null ? NetworkType.UNDEFINED : networkType;
    }

    public final NetworkType typeOf(NetworkInfo networkInfo) {
        // Example: type 9 passes the checks for 0, 1 and 7, reaches the branch where it is not
        // different from 9, and returns ETHERNET; any unlisted number, such as 6, returns
        // UNDEFINED.
        int type = networkInfo.getType();
        if (type == 0) {
            return NetworkType.CELLULAR;
        }
        if (type != 1) {
            if (type == 7) {
                return NetworkType.BLUETOOTH;
            }
            if (type != 9) {
                return type != 17 ? NetworkType.UNDEFINED : NetworkType.VPN;
            }
            return NetworkType.ETHERNET;
        }
        return NetworkType.WIFI;
    }
}
