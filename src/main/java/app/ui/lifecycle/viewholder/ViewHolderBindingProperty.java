package app.ui.lifecycle.viewholder;

import android.view.View;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import viewbinding.impl.ViewBindingProperty;

public final class ViewHolderBindingProperty<V extends RecyclerView.ViewHolder, T extends androidx.viewbinding.ViewBinding> extends ViewBindingProperty<V, T> {
    public ViewHolderBindingProperty(Function1<? super V, ? extends T> viewBinder) {
        super(viewBinder);
    }

    /**
     * The owner is derived from the view held in itemView via ViewTreeLifecycleOwner.get, not from the holder itself, so the
     * binding follows that view.
     */
    @Override
    protected LifecycleOwner getLifecycleOwner(V thisRef) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        View view = thisRef.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "thisRef.itemView");
        return ViewTreeLifecycleOwner.get(view);
    }
}
