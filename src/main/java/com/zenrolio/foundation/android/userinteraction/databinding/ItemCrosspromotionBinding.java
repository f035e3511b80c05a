/*
 * Binds a list item whose root is a ConstraintLayout, first checking that an image, a label and a
 * space view exist under it. Only the root is kept: the three found views go to the constructor
 * but are not stored, so callers reach them through getRoot. The first missing view, in that
 * order, raises a NullPointerException naming its id.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class ItemCrosspromotionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * imageView, textView and space are accepted but dropped, so the lookups in bind act only as
     * presence checks.
     */
    private ItemCrosspromotionBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, Space space) {
        this.rootView = constraintLayout;
    }

    public static ItemCrosspromotionBinding bind(View view) {
        int id = ViewIds.icon;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = ViewIds.label;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                id = ViewIds.space;
                Space space = (Space) view.findViewById(id);
                if (space != null) {
                    // The cast assumes the bound view is itself the ConstraintLayout root; any
                    // other type throws ClassCastException.
                    return new ItemCrosspromotionBinding((ConstraintLayout) view, imageView, textView, space);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
