/*
 * A zero-argument function that the view holder keeps as its detach callback; invoking it removes
 * the given pre-draw listener from the root view's ViewTreeObserver.
 */
package com.zenrolio.foundation.android.widget.keyboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DetachListenerAction extends Lambda implements Function0 {
    final KeyboardViewHolder viewHolder;
    final KeyboardVisibilityObserver.PreDrawListener listener;

    public final void removeListener() {
        // The ViewTreeObserver is fetched from the root when this runs, not when the action is
        // created.
        viewHolder.getRoot().getViewTreeObserver().removeOnPreDrawListener(listener);
    }

    @Override
    public Object invoke() {
        removeListener();
        return Unit.INSTANCE;
    }

    DetachListenerAction(KeyboardViewHolder viewHolder, KeyboardVisibilityObserver.PreDrawListener listener) {
        // The arity passed to Lambda is 0, matching Function0.
        super(0);
        this.viewHolder = viewHolder;
        this.listener = listener;
    }
}
