/*
 * Adapts the fetch library's failure callback to RemoteConfigFetcher, forwarding the throwable
 * with the captured lifecycle and minimum state so the failure action either runs at once or waits
 * for that state.
 */
package app.remoteconfig;

import androidx.lifecycle.Lifecycle;

import listener.OnFailureListener;

public final class FetchFailureListener implements OnFailureListener {
    public final Lifecycle.State $minLifecycleState;
    public final Lifecycle $owner;
    public final FailureCallback $onFailure;

    public FetchFailureListener(Lifecycle owner, Lifecycle.State minLifecycleState, FailureCallback onFailure) {
        $owner = owner;
        $minLifecycleState = minLifecycleState;
        $onFailure = onFailure;
    }

    @Override
    public final void onFailure(Throwable th) {
        RemoteConfigFetcher.onFetchError($owner, $minLifecycleState, $onFailure, th);
    }
}
