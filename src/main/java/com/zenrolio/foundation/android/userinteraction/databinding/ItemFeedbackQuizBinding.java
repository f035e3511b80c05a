/*
 * Wraps a layout whose only view is a RadioButtonRedist and exposes that view both as the root and
 * as issueView. bind does no child lookups: it rejects a null view and casts the view itself.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.userinteraction.component.RadioButtonRedist;

import java.util.Objects;

/**
 * The layout is a single radio button, so issueView and rootView refer to the same view.
 */
public final class ItemFeedbackQuizBinding implements ViewBinding {
    private final RadioButtonRedist rootView;
    public final RadioButtonRedist issueView;

    private ItemFeedbackQuizBinding(RadioButtonRedist rootView, RadioButtonRedist radioButton) {
        this.rootView = rootView;
        this.issueView = radioButton;
    }

    public static ItemFeedbackQuizBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        // A view of any other type fails here with ClassCastException.
        RadioButtonRedist radioButtonRedist = (RadioButtonRedist) view;
        return new ItemFeedbackQuizBinding(radioButtonRedist, radioButtonRedist);
    }

    public RadioButtonRedist getRoot() {
        return this.rootView;
    }
}
