/*
 * Adapts the view binding property to activities by supplying the activity itself as the lifecycle
 * owner for the base ViewBindingProperty.
 */
package app.ui.lifecycle.activity;

import androidx.core.app.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import viewbinding.impl.ViewBindingProperty;

public final class ActivityBindingProperty<A extends ComponentActivity, T extends androidx.viewbinding.ViewBinding> extends ViewBindingProperty<A, T> {
    public ActivityBindingProperty(Function1<? super A, ? extends T> viewBinder) {
        super(viewBinder);
    }

    @Override
    public LifecycleOwner getLifecycleOwner(A thisRef) {
        // Throws on a null activity before the activity is returned as the owner.
        checkThisRef(thisRef);
        return thisRef;
    }

    protected A checkThisRef(A thisRef) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        return thisRef;
    }
}
