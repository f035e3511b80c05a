/*
 * Adapts a single action taking the LifecycleOwner into a lifecycle observer keyed to the pause
 * transition; whoever registers it with Lifecycle.addObserver keeps it until they remove it.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs action on every onPause callback, since it never removes itself; the other five callbacks only
 * check owner.
 */
public final class LifecycleExt$doOnPause$$inlined$addObserver$1 implements DefaultLifecycleObserver {
	/**
	 * A null action is not rejected here; it fails with NullPointerException only when onPause
	 * arrives.
	 */
	final Function1 action;

	public LifecycleExt$doOnPause$$inlined$addObserver$1(Function1 action) {
		this.action = action;
	}

	@Override
	public void onPause(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		// Pause is a down event, so registration never replays it; the action runs on each real
		// RESUMED-to-STARTED transition after the observer is added.
		action.invoke(owner);
	}

	@Override
	public void onResume(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public void onCreate(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public void onStop(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public void onStart(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
	}
}
