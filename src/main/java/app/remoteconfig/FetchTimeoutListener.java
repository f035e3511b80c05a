/*
 * Adapts the fetch library's timeout callback to RemoteConfigFetcher, passing the captured
 * lifecycle and minimum state so the timeout action either runs at once or waits for that state.
 */
package app.remoteconfig;

import androidx.lifecycle.Lifecycle;

import listener.OnTimeoutListener;

public final class FetchTimeoutListener implements OnTimeoutListener {
    public final Lifecycle.State minLifecycleState;
    public final Lifecycle lifecycle;
    public final TimeoutCallback onTimeout;

    public FetchTimeoutListener(Lifecycle lifecycle, Lifecycle.State minLifecycleState, TimeoutCallback onTimeout) {
        this.lifecycle = lifecycle;
        this.minLifecycleState = minLifecycleState;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void onTimeout() {
        RemoteConfigFetcher.onFetchTimeout(lifecycle, minLifecycleState, onTimeout);
    }
}
