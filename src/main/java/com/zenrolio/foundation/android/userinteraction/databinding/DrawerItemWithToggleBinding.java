/*
 * Checks that a root view holds a TextView and a SwitchCompat, in that order, and keeps only the
 * root. Unlike the other bindings, the root may be any View type because no cast is applied to it.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class DrawerItemWithToggleBinding implements ViewBinding {
    private final View rootView;

    private DrawerItemWithToggleBinding(View rootView, TextView textView, SwitchCompat switchCompat) {
        this.rootView = rootView;
    }

    public static DrawerItemWithToggleBinding bind(View rootView) {
        // After a failure, id holds the text or toggle id, whichever lookup returned null.
        int id;
        id = ViewIds.text;
        TextView text = (TextView)rootView.findViewById(id);
        if (text != null) {
            id = ViewIds.toggle;
            SwitchCompat toggle = (SwitchCompat)rootView.findViewById(id);
            if (toggle != null) {
                // The text and toggle are accepted here but not stored.
                return new DrawerItemWithToggleBinding(rootView, text, toggle);
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public View getRoot() {
        return this.rootView;
    }
}
