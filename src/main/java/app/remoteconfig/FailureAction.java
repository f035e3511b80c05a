/*
 * Action scheduled when the fetch reports a failure; it keeps the reported throwable as error
 * alongside the deferred invocation.
 */
package app.remoteconfig;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FailureAction extends Lambda implements Function0 {
    public final FailureCallback onFailure;
    public final Throwable error;

    public FailureAction(FailureCallback onFailure, Throwable error) {
        super(0);
        this.onFailure = onFailure;
        this.error = error;
    }

    public final void perform() {
        if (onFailure != null) {
            onFailure.onFailure(error);
        }
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
