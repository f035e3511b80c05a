/*
 * Optional outcome callback of RemoteConfigFetcher: called when the fetch timed out.
 */
package app.remoteconfig;

public interface TimeoutCallback {
    void onTimeout();
}
