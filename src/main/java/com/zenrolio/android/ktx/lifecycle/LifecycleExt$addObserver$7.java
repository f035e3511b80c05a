package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.c_2;
import androidx.lifecycle.o;

import kotlin.y.c.l;
import kotlin.y.d.i;

/**
 * Calls each action without a null check, so all six must be non-null or the matching callback
 * throws NullPointerException. Unlike addCallbacks, it never removes itself and fires on every
 * event.
 */
public final class LifecycleExt$addObserver$7 implements c_2 {
	final l onCreateAction;
	final l onStartAction;
	final l onResumeAction;
	final l onPauseAction;
	final l onStopAction;
	final l onDestroyAction;

	public LifecycleExt$addObserver$7(l onCreate, l onStart, l onResume, l onPause, l onStop, l onDestroy) {
		this.onCreateAction = onCreate;
		this.onStartAction = onStart;
		this.onResumeAction = onResume;
		this.onPauseAction = onPause;
		this.onStopAction = onStop;
		this.onDestroyAction = onDestroy;
	}

	@Override
	public void a(o owner) {
		i.e(owner, "owner");
		onResumeAction.l(owner);
	}

	@Override
	public void b(o owner) {
		i.e(owner, "owner");
		onDestroyAction.l(owner);
	}

	@Override
	public void c(o owner) {
		i.e(owner, "owner");
		onCreateAction.l(owner);
	}

	@Override
	public void e(o owner) {
		i.e(owner, "owner");
		onPauseAction.l(owner);
	}

	@Override
	public void g(o owner) {
		i.e(owner, "owner");
		onStopAction.l(owner);
	}

	@Override
	public void h(o owner) {
		i.e(owner, "owner");
		onStartAction.l(owner);
	}
}
