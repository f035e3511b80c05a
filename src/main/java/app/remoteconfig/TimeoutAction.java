/*
 * Deferred action scheduled through runWhenStarted when the fetch library reports that the fetch
 * timed out.
 */
package app.remoteconfig;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TimeoutAction extends Lambda implements Function0 {
    public final TimeoutCallback onTimeout;
    public TimeoutAction(TimeoutCallback onTimeout) {
        super(0);
        this.onTimeout = onTimeout;
    }

    public final void perform() {
        if (onTimeout != null) {
            onTimeout.onTimeout();
        }
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
