/*
 * Action scheduled when a config was already attempted and its stored values are published without
 * fetching.
 */
package app.remoteconfig;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NoRemoteAction extends Lambda implements Function0 {
    public final CompleteCallback onFinished;
    public NoRemoteAction(CompleteCallback onFinished) {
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
