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
    public final RemoteConfig config;
    public final Lifecycle.State minLifecycleState;
    public final Lifecycle lifecycle;
    public final SuccessCallback onSuccess;

    public FetchValuesListener(RemoteConfig remoteConfig, Lifecycle lifecycle, Lifecycle.State minLifecycleState,
            SuccessCallback onSuccess) {
        this.config = remoteConfig;
        this.lifecycle = lifecycle;
        this.minLifecycleState = minLifecycleState;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onSuccess(ResultMapper resultMapper) {
        RemoteConfigFetcher.applyFetchedValues(config, lifecycle, minLifecycleState, onSuccess, resultMapper);
    }
}
