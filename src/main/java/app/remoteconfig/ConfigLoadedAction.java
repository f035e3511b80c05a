/*
 * No-argument action scheduled by fetchIfNeeded when a config has no registered keys; invoking it
 * calls perform and returns Unit.INSTANCE.
 */
package app.remoteconfig;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ConfigLoadedAction extends Lambda implements Function0 {
    public final FailureCallback onFailure;
    public final RemoteConfig config;

    public ConfigLoadedAction(FailureCallback onFailure, RemoteConfig remoteConfig) {
        super(0);
        this.onFailure = onFailure;
        this.config = remoteConfig;
    }

    public final void perform() {
        if (onFailure != null) {
            onFailure.onFailure(new IllegalStateException("No keys registered for " + config.getName()));
        }
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
