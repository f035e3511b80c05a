/*
 * Deferred action scheduled after a fetch completes and the config's "fetch_attempted" flag has
 * been set.
 */
package app.remoteconfig;

import I5.H_2;

import W5.s_2;

public final class FetchCompleteAction extends s_2 implements V5.a_2 {
    public FetchCompleteAction(CompleteCallback onFinished) {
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
