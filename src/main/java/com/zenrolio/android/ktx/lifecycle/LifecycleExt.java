/*
 * Extension helpers that attach observers to an androidx Lifecycle. doOnDestroy, doOnStart and
 * doOnResume register persistent single-event observers. doOnceOnDestroy goes through addCallbacks
 * to get a self-removing observer, and observeUntil feeds each event to a predicate that decides
 * when to stop. Each call registers a new observer, so calling a helper twice runs its action
 * twice per event. None of them switch threads; they are bound by whatever threading rule the
 * Lifecycle's addObserver and removeObserver impose.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleExt {

    // Each callback that has an action removes the observer before running it, so it fires at most once.
    private static final void addCallbacks(Lifecycle lifecycle, Function1<? super LifecycleOwner, Unit> onCreate, Function1<? super LifecycleOwner, Unit> onResume, Function1<? super LifecycleOwner, Unit> onPause, Function1<? super LifecycleOwner, Unit> onStart, Function1<? super LifecycleOwner, Unit> onStop, Function1<? super LifecycleOwner, Unit> onDestroy) {
        // Slots are taken in the order create, resume, pause, start, stop, destroy, which is not
        // lifecycle order, so callers must match positions with care. If several slots are
        // non-null, the first callback to arrive that has one removes the observer, and the other
        // slots then never run. A callback whose slot is null leaves the observer in place.
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                if (onResume != null) {
                    // Removing before invoking means the observer is gone even if the action
                    // throws, and it gets no events that the action itself triggers.
                    lifecycle.removeObserver(this);
                    onResume.invoke(owner);
                }
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                if (onDestroy != null) {
                    lifecycle.removeObserver(this);
                    onDestroy.invoke(owner);
                }
            }

            @Override
            public void onCreate(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                if (onCreate != null) {
                    lifecycle.removeObserver(this);
                    onCreate.invoke(owner);
                }
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                if (onPause != null) {
                    lifecycle.removeObserver(this);
                    onPause.invoke(owner);
                }
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                if (onStop != null) {
                    lifecycle.removeObserver(this);
                    onStop.invoke(owner);
                }
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                if (onStart != null) {
                    lifecycle.removeObserver(this);
                    onStart.invoke(owner);
                }
            }
        });
    }

    /**
     * Only the destroy slot gets an action, so the observer sits through every other callback and
     * is removed on the first onDestroy callback.
     */
    public static final void doOnceOnDestroy(Lifecycle lifecycle, Function1<? super LifecycleOwner, Unit> action) {
        // Both arguments are checked eagerly, so a null fails at registration rather than at the
        // first destroy.
        Intrinsics.checkNotNullParameter(lifecycle, "$this$doOnceOnDestroy");
        Intrinsics.checkNotNullParameter(action, "action");
        // Action sits in the last, destroy, position. For example, registered on a RESUMED
        // lifecycle, the observer gets the create, start and resume replays and ignores all three,
        // then removes itself and runs action on the first destroy.
        addCallbacks(lifecycle, null, null, null, null, null, action);
    }

    /**
     * Runs action on every onDestroy callback of the lifecycle; the observer is never removed.
     */
    public static final void doOnDestroy(Lifecycle lifecycle, Function1<? super LifecycleOwner, Unit> action) {
        // A null action is not rejected here; it surfaces only when onDestroy arrives, and the
        // observer stays registered afterwards.
        lifecycle.addObserver(new LifecycleExt$doOnDestroy$$inlined$addObserver$1(action));
    }

    /**
     * Runs action on each onStart, including the replay when the observer is added to a lifecycle
     * already STARTED or RESUMED. For example, two start transitions after one registration give
     * two calls.
     */
    public static final void doOnStart(Lifecycle lifecycle, Function1<? super LifecycleOwner, Unit> action) {
        lifecycle.addObserver(new LifecycleExt$doOnStart$$inlined$addObserver$1(action));
    }

    /**
     * Runs action on each onResume, including the replay on a lifecycle already RESUMED; the
     * observer is never removed.
     */
    public static final void doOnResume(Lifecycle lifecycle, Function1<? super LifecycleOwner, Unit> action) {
        lifecycle.addObserver(new LifecycleExt$doOnResume$$inlined$addObserver$1(action));
    }

    /**
     * Hands every event to predicate until it returns true, then stops observing.
     */
    public static final void observeUntil(Lifecycle lifecycle, Function2<? super LifecycleOwner, ? super Lifecycle.Event, Boolean> predicate) {
        // The predicate also sees the catch-up events replayed on registration. On a RESUMED
        // lifecycle, for example, it gets ON_CREATE, ON_START and ON_RESUME in turn and can stop
        // at any of them.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (predicate.invoke(source, event)) {
                    // Removal happens inside the dispatch, so no later event reaches this
                    // observer; returning false keeps it for the next event.
                    lifecycle.removeObserver(this);
                }
            }
        });
    }
}
