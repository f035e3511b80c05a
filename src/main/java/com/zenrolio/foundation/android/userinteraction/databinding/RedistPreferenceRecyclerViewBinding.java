/*
 * Wraps a layout whose root is itself a PreferencesRecyclerView. bind checks the view for null,
 * casts it and passes it in as both constructor arguments, of which only the first is kept.
 * getRoot returns it.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.userinteraction.preference.PreferencesRecyclerView;

import java.util.Objects;

public final class RedistPreferenceRecyclerViewBinding implements ViewBinding {
    private final PreferencesRecyclerView rootView;

    private RedistPreferenceRecyclerViewBinding(PreferencesRecyclerView rootView, PreferencesRecyclerView recyclerView) {
        this.rootView = rootView;
    }

    public static RedistPreferenceRecyclerViewBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        // Throws ClassCastException if the view is of another type.
        PreferencesRecyclerView preferencesRecyclerView = (PreferencesRecyclerView) view;
        return new RedistPreferenceRecyclerViewBinding(preferencesRecyclerView, preferencesRecyclerView);
    }

    public PreferencesRecyclerView getRoot() {
        return this.rootView;
    }
}
