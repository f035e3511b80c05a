/*
 * Fetches through Firebase Remote Config on the fetch executor: fetch with the configuration's
 * cache expiry, activate, then report the values by key, or the failure; completion is reported
 * either way. Nothing is reported once the request timeout has fired.
 */
package fetch.impl;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import duration.Duration;

import fetch.FetchClient;
import fetch.FetchConfiguration;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class DefaultFetchClient extends FetchClient {
    @Override
    public void applyFetch(FetchConfiguration configuration) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Throwable error = null;
        try {
            Tasks.await(remoteConfig.fetch(TimeUnit.MILLISECONDS.toSeconds(Duration.toDelayMillis(configuration.getCacheExpiration()))));
            Tasks.await(remoteConfig.activate());
        } catch (ExecutionException e) {
            error = e.getCause();
        } catch (InterruptedException e) {
            error = e;
        }
        if (isTimedOut()) {
            return;
        }
        if (error == null) {
            configuration.getSuccessListener().onSuccess(remoteConfig::getString);
        } else {
            configuration.getFailureListener().onFailure(error);
        }
        configuration.getCompleteListener().onComplete();
    }
}
