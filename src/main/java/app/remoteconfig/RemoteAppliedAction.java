/*
 * Action scheduled after fetched values are stored and reported, deferred through runWhenStarted
 * to the caller's lifecycle state.
 */
package app.remoteconfig;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RemoteAppliedAction extends Lambda implements Function0 {
    public final SuccessCallback onSuccess;
    public RemoteAppliedAction(SuccessCallback onSuccess) {
        super(0);
        this.onSuccess = onSuccess;
    }

    public final void perform() {
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
