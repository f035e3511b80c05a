package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.c_2;
import androidx.lifecycle.o;

import kotlin.y.c.l;
import kotlin.y.d.i;

/**
 * Runs action on every b callback, since it never removes itself; the other five callbacks only
 * call i.e on owner.
 */
public final class LifecycleExt$doOnDestroy$$inlined$addObserver$1 implements c_2 {
	final l action;

	public LifecycleExt$doOnDestroy$$inlined$addObserver$1(l action) {
		this.action = action;
	}

	@Override
	public void b(o owner) {
		i.e(owner, "owner");
		action.l(owner);
	}

	@Override
	public void a(o owner) {
		i.e(owner, "owner");
	}

	@Override
	public void c(o owner) {
		i.e(owner, "owner");
	}

	@Override
	public void e(o owner) {
		i.e(owner, "owner");
	}

	@Override
	public void g(o owner) {
		i.e(owner, "owner");
	}

	@Override
	public void h(o owner) {
		i.e(owner, "owner");
	}
}
