package app.ui.lifecycle.activity;

import androidx.core.app.g_2;
import androidx.lifecycle.o;

import kotlin.y.c.l;
import kotlin.y.d.i;

import viewbinding.impl.ViewBindingProperty;

public final class ActivityBindingProperty<A extends g_2, T extends c.t.a> extends ViewBindingProperty<A, T> {
    public ActivityBindingProperty(l<? super A, ? extends T> viewBinder) {
        super(viewBinder);
    }

    /**
     * thisRef serves as its own lifecycle owner, so the binding follows the lifecycle of the
     * object it is declared on.
     */
    @Override
    public o getLifecycleOwner(A thisRef) {
        checkThisRef(thisRef);
        return thisRef;
    }

    protected A checkThisRef(A thisRef) {
        i.e(thisRef, "thisRef");
        return thisRef;
    }
}
