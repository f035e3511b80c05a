/*
 * Deferred action scheduled through runWhenStarted when the fetch library reports that the fetch
 * timed out.
 */
package app.remoteconfig;

import I5.H_2;

import W5.s_2;

public final class TimeoutAction extends s_2 implements V5.a_2 {
    public TimeoutAction(TimeoutCallback onTimeout) {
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
