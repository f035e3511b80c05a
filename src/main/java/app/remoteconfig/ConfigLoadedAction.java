/*
 * No-argument action scheduled by fetchIfNeeded when a config has no registered keys; invoking it
 * calls perform and returns H_2.a.
 */
package app.remoteconfig;

import I5.H_2;

import W5.s_2;

public final class ConfigLoadedAction extends s_2 implements V5.a_2 {
    public final RemoteConfig $config;

    public ConfigLoadedAction(FailureCallback onFailure, RemoteConfig remoteConfig) {
        super(0);
        $config = remoteConfig;
    }

    public final void perform() {
    }

    @Override
    public Object invoke() {
        perform();
        return H_2.a;
    }
}
