/*
 * Adapts six Function1 actions into one DefaultLifecycleObserver, so each lifecycle callback hands
 * its owner to the matching action. The observer never removes itself, so an action runs each time
 * its callback is dispatched. Unlike the one-shot observer in LifecycleExt.addCallbacks, no slot
 * may be null, because each callback invokes its action unconditionally.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleExt$addObserver$7 implements DefaultLifecycleObserver {
	/**
	 * Each action is used by one callback only; the constructor takes them in lifecycle order,
	 * create through destroy.
	 */
	final Function1 onCreateAction;
	final Function1 onStartAction;
	final Function1 onResumeAction;
	final Function1 onPauseAction;
	final Function1 onStopAction;
	final Function1 onDestroyAction;

	public LifecycleExt$addObserver$7(Function1 onCreate, Function1 onStart, Function1 onResume, Function1 onPause, Function1 onStop, Function1 onDestroy) {
		this.onCreateAction = onCreate;
		this.onStartAction = onStart;
		this.onResumeAction = onResume;
		this.onPauseAction = onPause;
		this.onStopAction = onStop;
		this.onDestroyAction = onDestroy;
	}

	@Override
	public void onResume(LifecycleOwner owner) {
		// A null owner is rejected here, before the action can see it.
		Intrinsics.checkNotNullParameter(owner, "owner");
		onResumeAction.invoke(owner);
	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		onDestroyAction.invoke(owner);
	}

	@Override
	public void onCreate(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		onCreateAction.invoke(owner);
	}

	@Override
	public void onPause(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		onPauseAction.invoke(owner);
	}

	@Override
	public void onStop(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		onStopAction.invoke(owner);
	}

	@Override
	public void onStart(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		onStartAction.invoke(owner);
	}
}
