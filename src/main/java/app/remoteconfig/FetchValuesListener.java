/*
 * Adapts the fetch library's values callback: when values are ready it hands the captured config,
 * lifecycle, minimum state and result mapper to RemoteConfigFetcher, which stores, reports and
 * publishes them.
 */
package app.remoteconfig;

import androidx.lifecycle.Lifecycle;

import fetch.ResultMapper;
import fetch.listener.OnValuesListener;

public final class FetchValuesListener implements OnValuesListener {
    public final RemoteConfig $config;
    public final Lifecycle.State $minLifecycleState;
    public final Lifecycle $owner;

    public FetchValuesListener(RemoteConfig remoteConfig, Lifecycle owner, Lifecycle.State minLifecycleState,
            SuccessCallback onSuccess) {
        $config = remoteConfig;
        $owner = owner;
        $minLifecycleState = minLifecycleState;
    }

    @Override
    public final void onValuesReady(ResultMapper resultMapper) {
        RemoteConfigFetcher.applyFetchedValues($config, $owner, $minLifecycleState, null, resultMapper);
    }
}
