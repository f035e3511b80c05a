/*
 * Optional outcome callback of RemoteConfigFetcher: called when fetched values are stored.
 */
package app.remoteconfig;

public interface SuccessCallback {
    void onSuccess();
}
