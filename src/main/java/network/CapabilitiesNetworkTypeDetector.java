/*
 * Reports the current connection kind from the transports of the active network. getCurrentType
 * fetches the active network and typeOf fetches its capabilities, each inside a catch-all that
 * turns a thrown error into a failure. Every failure, a missing network or missing capabilities
 * ends as UNDEFINED, not as an exception. The transport checks run in a fixed order, and the first
 * match wins.
 */
package network;

import result.Result;
import result.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import connectivity.NetworkType;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class CapabilitiesNetworkTypeDetector implements NetworkTypeDetector {
    public final ConnectivityManager connectivityManager;

    public CapabilitiesNetworkTypeDetector(ConnectivityManager connectivityManager) {
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");
        this.connectivityManager = connectivityManager;
    }

    @Override
    public NetworkType getCurrentType() {
        Object resultCatching;
        NetworkType networkType;
        try {
            Result.Companion companion = Result.INSTANCE;
            resultCatching = Result.wrap(connectivityManager.getActiveNetwork());
        } catch (Throwable th) {
            Result.Companion companion2 = Result.INSTANCE;
            resultCatching = Result.wrap(ResultKt.toFailure(th));
        }
        // Any error from the query becomes null here, so it takes the same UNDEFINED path as
        // having no active network.
        if (Result.isFailure(resultCatching)) {
            resultCatching = null;
        }
        Network activeNetwork = (Network) resultCatching;
        return (activeNetwork == null || (networkType = typeOf(activeNetwork)) == null) ? NetworkType.UNDEFINED : networkType;
    }

    public final NetworkType typeOf(Network network) {
        Object resultCatching;
        NetworkType networkType;
        try {
            Result.Companion companion = Result.INSTANCE;
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            // Null capabilities are turned into a thrown exception so the catch below records them
            // as a failure, which then reads as null.
            if (networkCapabilities == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            resultCatching = Result.wrap(networkCapabilities);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.INSTANCE;
            resultCatching = Result.wrap(ResultKt.toFailure(th));
        }
        NetworkCapabilities capabilities = (NetworkCapabilities) (Result.isFailure(resultCatching) ? null : resultCatching);
        if (capabilities == null) {
            networkType = null;
        } else if (capabilities.hasTransport(0)) {
            networkType = NetworkType.CELLULAR;
        } else if (capabilities.hasTransport(1)) {
            networkType = NetworkType.WIFI;
        } else if (capabilities.hasTransport(2)) {
            networkType = NetworkType.BLUETOOTH;
        } else if (capabilities.hasTransport(3)) {
            networkType = NetworkType.ETHERNET;
        } else {
            networkType = capabilities.hasTransport(4) ? NetworkType.VPN : NetworkType.UNDEFINED;
        }
        // The null case from missing capabilities also ends as UNDEFINED, so this method never
        // returns null.
        return networkType == null ? NetworkType.UNDEFINED : networkType;
    }
}
