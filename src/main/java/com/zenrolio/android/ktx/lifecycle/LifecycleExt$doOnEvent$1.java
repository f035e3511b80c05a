/*
 * Forwards every lifecycle event, with the owner that emitted it, to one two-argument handler and
 * never unregisters itself; observeUntil is the variant that can stop.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleExt$doOnEvent$1 implements LifecycleEventObserver {
	final Function2 handler;

	public LifecycleExt$doOnEvent$1(Function2 handler) {
		this.handler = handler;
	}

	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		Intrinsics.checkNotNullParameter(source, "source");
		Intrinsics.checkNotNullParameter(event, "event");
		handler.invoke(source, event);
	}
}
