/*
 * Binds the feedback screen. bind looks up a button, a fragment container and a toolbar by id, in
 * that order, and the first one missing ends the lookup with a NullPointerException naming that
 * view's resource. Only the button and the toolbar are exposed, as public fields, and getRoot
 * returns the root cast to ConstraintLayout.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;


import com.zenrolio.foundation.android.resources.ViewIds;
import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.foundation.android.userinteraction.component.ToolbarRedist;

public final class ActivityFeedbackBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RoundedButtonRedist button;
    public final ToolbarRedist toolbar;

    /**
     * The fragment container is required by bind but is not stored.
     */
    private ActivityFeedbackBinding(ConstraintLayout rootView, RoundedButtonRedist roundedButtonRedist, FragmentContainerView fragmentContainerView, ToolbarRedist toolbarRedist) {
        this.rootView = rootView;
        this.button = roundedButtonRedist;
        this.toolbar = toolbarRedist;
    }

    public static ActivityFeedbackBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id of the
        // view that was not found, and the error message names that view.
        int id;
        id = ViewIds.button;
        // If the view with this id has another class, the cast throws ClassCastException instead
        // of the missing-view error.
        RoundedButtonRedist button = (RoundedButtonRedist)rootView.findViewById(id);
        if (button != null) {
            id = ViewIds.fragmentContainer;
            FragmentContainerView fragmentContainerView = (FragmentContainerView)rootView.findViewById(id);
            if (fragmentContainerView != null) {
                id = ViewIds.toolbar;
                ToolbarRedist toolbar = (ToolbarRedist)rootView.findViewById(id);
                if (toolbar != null) {
                    // A root that is not a ConstraintLayout fails here with ClassCastException,
                    // even when all three children exist.
                    return new ActivityFeedbackBinding((ConstraintLayout)rootView, button, fragmentContainerView, toolbar);
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
