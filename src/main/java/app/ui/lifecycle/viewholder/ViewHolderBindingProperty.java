package app.ui.lifecycle.viewholder;

import android.view.View;

import androidx.lifecycle.a0;
import androidx.lifecycle.o;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.y.c.l;
import kotlin.y.d.i;

import viewbinding.impl.ViewBindingProperty;

public final class ViewHolderBindingProperty<V extends RecyclerView.e0, T extends c.t.a> extends ViewBindingProperty<V, T> {
    public ViewHolderBindingProperty(l<? super V, ? extends T> viewBinder) {
        super(viewBinder);
    }

    /**
     * The owner is derived from the view held in a_4 via a0.a, not from the holder itself, so the
     * binding follows that view.
     */
    @Override
    protected o getLifecycleOwner(V thisRef) {
        i.e(thisRef, "thisRef");
        View view = thisRef.a_4;
        i.d(view, "thisRef.itemView");
        return a0.a(view);
    }
}
