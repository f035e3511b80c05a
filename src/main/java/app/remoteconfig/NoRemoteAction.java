/*
 * Action scheduled when a config was already attempted and its stored values are published without
 * fetching.
 */
package app.remoteconfig;

import I5.H_2;

import W5.s_2;

public final class NoRemoteAction extends s_2 implements V5.a_2 {
    public NoRemoteAction(CompleteCallback onFinished) {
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
