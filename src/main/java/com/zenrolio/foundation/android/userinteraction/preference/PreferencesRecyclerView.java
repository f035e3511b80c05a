/*
 * A RecyclerView with both scrollbars hidden. It applies any non-null adapter at once but applies
 * a null adapter only 300 ms after the request.
 */
package com.zenrolio.foundation.android.userinteraction.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesRecyclerView extends RecyclerView {
    public /* synthetic */ PreferencesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null, and bit 4 replaces defStyleAttr with
        // recyclerViewStyle; the one-argument constructor passes 6 for both.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? androidx.recyclerview.R.attr.recyclerViewStyle : defStyleAttr);
    }

    public PreferencesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Every constructor reaches this one, so each instance starts with both scrollbars off.
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public PreferencesRecyclerView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PreferencesRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            super.setAdapter(adapter);
        } else {
            // A null adapter is applied only after a delay
            postDelayed(new Runnable() {
                // The runnable is not cancelled by a later call, so a non-null adapter set within
                // the 300 ms is still replaced by null when it runs.
                @Override // java.lang.Runnable
                public final void run() {
                    // Calling super here skips this override, so the delayed null is applied
                    // directly and is not delayed again.
                    PreferencesRecyclerView.super.setAdapter(null);
                }
            }, 300L);
        }
    }
}
