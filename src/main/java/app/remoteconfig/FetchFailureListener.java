/*
 * Adapts the fetch library's failure callback to RemoteConfigFetcher, forwarding the throwable
 * with the captured lifecycle and minimum state so the failure action either runs at once or waits
 * for that state.
 */
package app.remoteconfig;

import androidx.lifecycle.Lifecycle;

import listener.OnFailureListener;

public final class FetchFailureListener implements OnFailureListener {
    public final Lifecycle.State minLifecycleState;
    public final Lifecycle lifecycle;
    public final FailureCallback onFailure;

    public FetchFailureListener(Lifecycle lifecycle, Lifecycle.State minLifecycleState, FailureCallback onFailure) {
        this.lifecycle = lifecycle;
        this.minLifecycleState = minLifecycleState;
        this.onFailure = onFailure;
    }

    @Override
    public final void onFailure(Throwable error) {
        RemoteConfigFetcher.onFetchError(lifecycle, minLifecycleState, onFailure, error);
    }
}
