/*
 * Adapts the fetch library's completion callback to RemoteConfigFetcher, which marks the captured
 * config as attempted in its store and defers the completion action to the captured lifecycle
 * state.
 */
package app.remoteconfig;

import androidx.lifecycle.Lifecycle;

import listener.OnCompleteListener;

public final class FetchCompleteListener implements OnCompleteListener {
    public final RemoteConfig config;
    public final Lifecycle.State minLifecycleState;
    public final Lifecycle lifecycle;
    public final CompleteCallback onFinished;

    public FetchCompleteListener(RemoteConfig remoteConfig, Lifecycle lifecycle, Lifecycle.State minLifecycleState,
            CompleteCallback onFinished) {
        this.config = remoteConfig;
        this.lifecycle = lifecycle;
        this.minLifecycleState = minLifecycleState;
        this.onFinished = onFinished;
    }

    @Override
    public final void onComplete() {
        RemoteConfigFetcher.markFetchAttempted(config, lifecycle, minLifecycleState, onFinished);
    }
}
