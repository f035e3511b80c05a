package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.c_2;
import androidx.lifecycle.h;
import androidx.lifecycle.o;

import kotlin.s;
import kotlin.y.c.l;
import kotlin.y.d.i;

public final class LifecycleExt {

    // Each callback that has an action removes the observer before running it, so it fires at most once.
    private static final void addCallbacks(h lifecycle, l<? super o, s> onCreate, l<? super o, s> onResume, l<? super o, s> onPause, l<? super o, s> onStart, l<? super o, s> onStop, l<? super o, s> onDestroy) {
        // A callback whose action is null does nothing and keeps the observer registered, so only
        // callbacks with a non-null action end the subscription.
        lifecycle.a(new c_2() {
            @Override
            public void a(o owner) {
                i.e(owner, "owner");
                if (onResume != null) {
                    // Removing first means the observer is already gone even if the action throws.
                    lifecycle.c(this);
                    onResume.l(owner);
                }
            }

            @Override
            public void b(o owner) {
                i.e(owner, "owner");
                if (onDestroy != null) {
                    lifecycle.c(this);
                    onDestroy.l(owner);
                }
            }

            @Override
            public void c(o owner) {
                i.e(owner, "owner");
                if (onCreate != null) {
                    lifecycle.c(this);
                    onCreate.l(owner);
                }
            }

            @Override
            public void e(o owner) {
                i.e(owner, "owner");
                if (onPause != null) {
                    lifecycle.c(this);
                    onPause.l(owner);
                }
            }

            @Override
            public void g(o owner) {
                i.e(owner, "owner");
                if (onStop != null) {
                    lifecycle.c(this);
                    onStop.l(owner);
                }
            }

            @Override
            public void h(o owner) {
                i.e(owner, "owner");
                if (onStart != null) {
                    lifecycle.c(this);
                    onStart.l(owner);
                }
            }
        });
    }

    /**
     * Only the destroy slot gets an action, so the observer sits through every other callback and
     * is removed on the first b callback.
     */
    public static final void doOnceOnDestroy(h lifecycle, l<? super o, s> action) {
        i.e(lifecycle, "$this$doOnceOnDestroy");
        i.e(action, "action");
        addCallbacks(lifecycle, null, null, null, null, null, action);
    }
}
