/*
 * Checks that a ConstraintLayout root holds three children, a RoundedMaterialButton, an ImageView
 * and a TextView, looked up in that order. It then keeps only the root, because the constructor
 * receives the children and drops them.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.resources.ViewIds;
import com.zenrolio.foundation.android.widget.RoundedMaterialButton;

public final class DialogNoInternetBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private DialogNoInternetBinding(ConstraintLayout rootView, RoundedMaterialButton roundedMaterialButton, ImageView imageView, TextView textView) {
        this.rootView = rootView;
    }

    public static DialogNoInternetBinding bind(View rootView) {
        // id tracks the current lookup, so the exception names the first child that was not found.
        int id;
        id = ViewIds.logo;
        // If the view with this id is not a RoundedMaterialButton, this cast throws
        // ClassCastException before the null check runs.
        RoundedMaterialButton logo = (RoundedMaterialButton)rootView.findViewById(id);
        if (logo != null) {
            id = ViewIds.icon;
            ImageView icon = (ImageView)rootView.findViewById(id);
            if (icon != null) {
                id = ViewIds.text;
                TextView text = (TextView)rootView.findViewById(id);
                if (text != null) {
                    return new DialogNoInternetBinding((ConstraintLayout)rootView, logo, icon, text);
                }
            }
        }
        // Reached only when a lookup returned null.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
