/*
 * Action scheduled after fetched values are stored and reported, deferred through runWhenStarted
 * to the caller's lifecycle state.
 */
package app.remoteconfig;

import I5.H_2;

import W5.s_2;

public final class RemoteAppliedAction extends s_2 implements V5.a_2 {
    public RemoteAppliedAction(SuccessCallback onSuccess) {
        super(0);
    }

    public final void perform() {
    }

    @Override
    public Object invoke() {
        perform();
        return H_2.a;
    }
}
