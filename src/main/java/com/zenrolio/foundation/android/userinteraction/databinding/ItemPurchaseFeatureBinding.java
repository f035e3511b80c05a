/*
 * Binds a feature row rooted in a ConstraintLayout. bind finds an image, a title text and a
 * subtitle text under the given view, in that order, and throws a NullPointerException naming the
 * first id it can't find. The image only serves as a presence check, while both texts are kept as
 * public fields for callers to fill.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class ItemPurchaseFeatureBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;

    private ItemPurchaseFeatureBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView titleTextView, TextView subtitleTextView) {
        this.rootView = constraintLayout;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
    }

    public static ItemPurchaseFeatureBinding bind(View view) {
        int id = ViewIds.image;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            // The view with id caption becomes titleText and the one with id text becomes
            // subtitleText, so field names and ids differ.
            id = ViewIds.caption;
            TextView titleTextView = (TextView) view.findViewById(id);
            if (titleTextView != null) {
                id = ViewIds.text;
                TextView subtitleTextView = (TextView) view.findViewById(id);
                if (subtitleTextView != null) {
                    return new ItemPurchaseFeatureBinding((ConstraintLayout) view, imageView, titleTextView, subtitleTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
