/*
 * Action scheduled when the fetch reports a failure; it keeps the reported throwable in $it
 * alongside the deferred invocation.
 */
package app.remoteconfig;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FailureAction extends Lambda implements Function0 {
    public final FailureCallback $onFailure;
    public final Throwable $it;

    public FailureAction(FailureCallback onFailure, Throwable th) {
        super(0);
        $onFailure = onFailure;
        $it = th;
    }

    public final void perform() {
        if ($onFailure != null) {
            $onFailure.onFailure($it);
        }
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
