package app.ui.lifecycle.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.o;

import kotlin.y.c.l;
import kotlin.y.d.i;

import viewbinding.impl.ViewBindingProperty;

public final class FragmentBindingProperty<F extends Fragment, T extends c.t.a> extends ViewBindingProperty<F, T> {
    public FragmentBindingProperty(l<? super F, ? extends T> viewBinder) {
        super(viewBinder);
    }

    /**
     * Unlike the activity variant, the owner is not thisRef itself but the one returned by
     * thisRef.O().
     */
    @Override
    protected o getLifecycleOwner(F thisRef) {
        i.e(thisRef, "thisRef");
        o owner = thisRef.O();
        i.d(owner, "thisRef.viewLifecycleOwner");
        return owner;
    }
}
