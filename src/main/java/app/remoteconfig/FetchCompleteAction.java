/*
 * Deferred action scheduled after a fetch completes and the config's "fetch_attempted" flag has
 * been set.
 */
package app.remoteconfig;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FetchCompleteAction extends Lambda implements Function0 {
    public final CompleteCallback onFinished;
    public FetchCompleteAction(CompleteCallback onFinished) {
        super(0);
        this.onFinished = onFinished;
    }

    public final void perform() {
        if (onFinished != null) {
            onFinished.onComplete();
        }
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
