/*
 * Stacks a header view over a RecyclerView inside a FrameLayout. On the first layout pass it pads
 * the list so its content starts below the header and can scroll up under it. onLayout sorts the
 * children into the list and a header. It adds the header's measured height to the list's top
 * padding, sets side padding from PaddingCalculator, and scrolls to the first item. A flag limits
 * this to one pass, so later header height or orientation changes are not reapplied. Fewer than
 * two children, or no RecyclerView among them, raise a RuntimeException.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHeaderLayout extends FrameLayout {
    /**
     * Set after the padding is applied once; the top padding is added to the existing value, so a
     * second run would add the header height twice.
     */
    private boolean paddingApplied;

    public RecyclerViewHeaderLayout(Context context) {
        super(context);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int index = 0;
        if (getChildCount() >= 2) {
            if (!this.paddingApplied) {
                View header = null;
                RecyclerView recyclerView = null;
                // Any child that is not a RecyclerView becomes the header; with several such
                // children the last one wins, and likewise for several RecyclerViews.
                while (index < getChildCount()) {
                    View childAt = getChildAt(index);
                    if (childAt instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childAt;
                    } else {
                        header = childAt;
                    }
                    index++;
                }
                if (recyclerView == null) {
                    throw new RuntimeException(RecyclerViewHeaderLayout.class.getSimpleName() + " hasn't found RecyclerView.");
                }
                // Shift the list content below the header
                int headerHeight = header.getMeasuredHeight();
                // With clipping to padding on, items would be cut off at the padded edge instead
                // of scrolling under the header.
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(PaddingCalculator.computePadding(getContext(), recyclerView), recyclerView.getPaddingTop() + headerHeight, PaddingCalculator.computePadding(getContext(), recyclerView), recyclerView.getPaddingBottom());
                // After the content moves down, returning to position 0 leaves the first item
                // sitting just below the header.
                recyclerView.scrollToPosition(0);
                this.paddingApplied = true;
            }
            // Runs after the padding is set, so the children are positioned with it already in
            // place.
            super.onLayout(changed, left, top, right, bottom);
        } else {
            throw new RuntimeException(RecyclerViewHeaderLayout.class.getSimpleName() + " must contain header and RecyclerView.");
        }
    }

    public RecyclerViewHeaderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerViewHeaderLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public RecyclerViewHeaderLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
