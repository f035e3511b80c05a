/*
 * Adapts the fetch library's values callback: when values are ready it hands the captured config,
 * lifecycle, minimum state and result mapper to RemoteConfigFetcher, which stores, reports and
 * publishes them.
 */
package app.remoteconfig;

import androidx.lifecycle.Lifecycle;

import fetch.ResultMapper;
import listener.OnSuccessListener;

public final class FetchValuesListener implements OnSuccessListener {
    public final RemoteConfig $config;
    public final Lifecycle.State $minLifecycleState;
    public final Lifecycle $owner;
    public final SuccessCallback $onSuccess;

    public FetchValuesListener(RemoteConfig remoteConfig, Lifecycle owner, Lifecycle.State minLifecycleState,
            SuccessCallback onSuccess) {
        $config = remoteConfig;
        $owner = owner;
        $minLifecycleState = minLifecycleState;
        $onSuccess = onSuccess;
    }

    @Override
    public final void onSuccess(ResultMapper resultMapper) {
        RemoteConfigFetcher.applyFetchedValues($config, $owner, $minLifecycleState, $onSuccess, resultMapper);
    }
}
