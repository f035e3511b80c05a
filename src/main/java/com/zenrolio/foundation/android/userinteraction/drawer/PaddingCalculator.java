/*
 * Returns side padding for a RecyclerView as 5% of its measured width, or 2.5% in landscape,
 * truncated to int; a width of 1000 gives 50 or 25.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.util.DeviceUtils;

class PaddingCalculator {
    static int computePadding(Context context, RecyclerView recyclerView) {
        return (int) ((DeviceUtils.isLandscape(context) ? 0.025f : 0.05f) * ((double) recyclerView.getMeasuredWidth()));
    }
}
