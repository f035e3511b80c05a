package com.zenrolio.foundation.android.userinteraction.purchase;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.userinteraction.databinding.ItemPurchaseFeatureBinding;

import kotlin.y.c.l;
import kotlin.y.d.i;
import kotlin.y.d.j;

// Creates the feature item binding for the view holder it was made for.
public final class FeatureBindingProvider extends j implements l {
    final RecyclerView.e0 holder;

    public FeatureBindingProvider(RecyclerView.e0 holder) {
        super(1);
        this.holder = holder;
    }

    /**
     * Ignores the argument and always binds the holder passed at construction.
     */
    public final c.t.a l(RecyclerView.e0 it) {
        i.e(it, "it");
        return new d.b.b.a.h.b.d.a<>(ItemPurchaseFeatureBinding.class).b(holder);
    }

    @Override
    public Object l(Object o) {
        // Any argument that is not a RecyclerView.e0 throws ClassCastException.
        return l((RecyclerView.e0) o);
    }
}
