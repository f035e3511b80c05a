package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.h;
import androidx.lifecycle.l;
import androidx.lifecycle.o;

import kotlin.y.c.p;
import kotlin.y.d.i;

/**
 * Forwards every event with its source to handler; it never removes itself.
 */
public final class LifecycleExt$doOnEvent$1 implements l {
	final p handler;

	public LifecycleExt$doOnEvent$1(p handler) {
		this.handler = handler;
	}

	@Override
	public final void d(o source, h.b_2 event) {
		i.e(source, "source");
		i.e(event, "event");
		handler.j(source, event);
	}
}
