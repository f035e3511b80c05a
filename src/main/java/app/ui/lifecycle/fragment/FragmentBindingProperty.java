/*
 * Adapts the view binding property to fragments by supplying the fragment's view lifecycle owner
 * to the base ViewBindingProperty.
 */
package app.ui.lifecycle.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import viewbinding.impl.ViewBindingProperty;

public final class FragmentBindingProperty<F extends Fragment, T extends androidx.viewbinding.ViewBinding> extends ViewBindingProperty<F, T> {
    public FragmentBindingProperty(Function1<? super F, ? extends T> viewBinder) {
        super(viewBinder);
    }

    /**
     * Unlike the activity variant, the owner is not thisRef itself but the one returned by
     * thisRef.getViewLifecycleOwner().
     */
    @Override
    protected LifecycleOwner getLifecycleOwner(F thisRef) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        // androidx throws IllegalStateException here when the fragment has no view, such as before
        // onCreateView or after onDestroyView. The next check also fails on a null owner.
        LifecycleOwner owner = thisRef.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "thisRef.viewLifecycleOwner");
        return owner;
    }
}
