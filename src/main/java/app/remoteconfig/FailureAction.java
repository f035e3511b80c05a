/*
 * Action scheduled when the fetch reports a failure; it keeps the reported throwable in $it
 * alongside the deferred invocation.
 */
package app.remoteconfig;

import I5.H_2;

import W5.s_2;

public final class FailureAction extends s_2 implements V5.a_2 {
    public final Throwable $it;

    public FailureAction(FailureCallback onFailure, Throwable th) {
        super(0);
        $it = th;
    }

    public final void perform() {
    }

    @Override
    public Object invoke() {
        perform();
        return H_2.a;
    }
}
