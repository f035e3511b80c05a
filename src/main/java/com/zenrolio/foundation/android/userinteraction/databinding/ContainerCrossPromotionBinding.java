/*
 * Checks that a RecyclerViewHeaderLayout root contains the recycler view, then wraps only the
 * root. The recycler view is required but not kept, so getRoot is the only access.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.resources.ViewIds;
import com.zenrolio.foundation.android.userinteraction.drawer.RecyclerViewHeaderLayout;

public final class ContainerCrossPromotionBinding implements ViewBinding {
    private final RecyclerViewHeaderLayout rootView;

    private ContainerCrossPromotionBinding(RecyclerViewHeaderLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
    }

    public static ContainerCrossPromotionBinding bind(View rootView) {
        // A missing recycler view throws NullPointerException with its resource name. A root of
        // another type instead throws ClassCastException at the cast below.
        final int id = ViewIds.recyclerView;
        final RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
        if (recyclerView != null) {
            return new ContainerCrossPromotionBinding((RecyclerViewHeaderLayout)rootView, recyclerView);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public RecyclerViewHeaderLayout getRoot() {
        return this.rootView;
    }
}
