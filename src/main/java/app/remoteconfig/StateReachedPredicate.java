/*
 * Two-argument lifecycle callback that runWhenStarted gives to observeUntil; it runs the stored
 * action when a matching event arrives and returns whether the event matched.
 */
package app.remoteconfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class StateReachedPredicate extends Lambda implements Function2 {
    public final Function0 action;
    public final Lifecycle.State minLifecycleState;

    public StateReachedPredicate(Lifecycle.State minLifecycleState, Function0 handler) {
        super(2);
        this.minLifecycleState = minLifecycleState;
        this.action = handler;
    }

    public final Boolean matchesEvent(LifecycleOwner owner, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(owner, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(event, "event");
        // Only the one event that Lifecycle.Event.upTo gives for the minimum state counts;
        // any other event returns false without running the action.
        boolean reached = event == Lifecycle.Event.upTo(minLifecycleState);
        if (reached) {
            action.invoke();
        }
        return reached;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return matchesEvent((LifecycleOwner) p1, (Lifecycle.Event) p2);
    }
}
