/*
 * Two-argument lifecycle callback that runWhenStarted gives to observeUntil; it runs the stored
 * action when a matching event arrives and returns whether the event matched.
 */
package app.remoteconfig;

import V5.p_2;

import W5.r_2;
import W5.s_2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class StateReachedPredicate extends s_2 implements p_2 {
    public final V5.a_2 $action;
    public final Lifecycle.State $minLifecycleState;

    public StateReachedPredicate(Lifecycle.State minLifecycleState, V5.a_2 handler) {
        super(2);
        $minLifecycleState = minLifecycleState;
        $action = handler;
    }

    public final Boolean matchesEvent(LifecycleOwner owner, Lifecycle.Event event) {
        r_2.f(owner, "<anonymous parameter 0>");
        r_2.f(event, "event");
        // Only the one event that Lifecycle.Event.Companion.c gives for the minimum state counts;
        // any other event returns false without running the action.
        boolean reached = event == Lifecycle.Event.Companion.c($minLifecycleState);
        if (reached) {
            $action.invoke();
        }
        return reached;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return matchesEvent((LifecycleOwner) p1, (Lifecycle.Event) p2);
    }
}
