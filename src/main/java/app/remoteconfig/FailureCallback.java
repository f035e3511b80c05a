/*
 * Optional outcome callback of RemoteConfigFetcher: called when the fetch failed.
 */
package app.remoteconfig;

public interface FailureCallback {
    void onFailure(Throwable error);
}
