/*
 * Binds a feedback screen layout whose root is a ConstraintLayout. bind looks up a list, a title
 * text and an edit text under the given view, casts the root itself, and hands them to the private
 * constructor. getRoot then returns that root. Lookups run in a fixed order, and the first missing
 * view ends the method with a NullPointerException naming its id.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class FragmentFeedbackBinding implements ViewBinding {
    public final RecyclerView questionList;
    private final ConstraintLayout rootView;
    public final TextView title;
    public final EditText userFeedback;

    /**
     * The second ConstraintLayout argument receives the same root object as the first and is not
     * stored.
     */
    private FragmentFeedbackBinding(ConstraintLayout rootView, RecyclerView recyclerView, ConstraintLayout constraintLayout, TextView textView, EditText editText) {
        this.rootView = rootView;
        this.questionList = recyclerView;
        this.title = textView;
        this.userFeedback = editText;
    }

    public static FragmentFeedbackBinding bind(View view) {
        // id is reused for each lookup, so when a view is missing it still holds the id that
        // failed.
        int id = ViewIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
        if (recyclerView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = ViewIds.text;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                id = ViewIds.message;
                EditText editText = (EditText) view.findViewById(id);
                if (editText != null) {
                    return new FragmentFeedbackBinding(constraintLayout, recyclerView, constraintLayout, textView, editText);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
