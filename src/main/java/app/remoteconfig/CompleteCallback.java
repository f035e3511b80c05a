/*
 * Optional outcome callback of RemoteConfigFetcher: called when a fetch has finished, or no fetch was needed.
 */
package app.remoteconfig;

public interface CompleteCallback {
    void onComplete();
}
