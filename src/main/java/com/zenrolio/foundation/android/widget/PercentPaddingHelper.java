/*
 * Sets a view's padding as fractions of its measured size, taken from the PercentPadding styleable
 * attributes. The constructor reads seven fractions into fields, with -1 meaning unset.
 * applyPadding first spreads "all" to horizontal and vertical, then spreads those to the sides. It
 * then turns each side's fraction into pixels: left and right use the measured width, top and
 * bottom the measured height. A side left unset keeps its current padding.
 */
package com.zenrolio.foundation.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zenrolio.foundation.android.util.Styleables;

import kotlin.math.MathKt;

public final class PercentPaddingHelper {
    /**
     * This view is used only to get a Context for reading attributes; applyPadding works on the
     * view it is passed.
     */
    private final View view;
    private float allPercent;
    private float leftPercent;
    private float topPercent;
    private float rightPercent;
    private float bottomPercent;
    private float horizontalPercent;
    private float verticalPercent;

    public PercentPaddingHelper(View view, AttributeSet attrs) {
        this.view = view;
        // Each field starts as -1 (unset), and readAttributes, called just below, replaces each
        // one with its attribute value or -1 again.
        allPercent = -1f;
        leftPercent = -1f;
        topPercent = -1f;
        rightPercent = -1f;
        bottomPercent = -1f;
        horizontalPercent = -1f;
        verticalPercent = -1f;

        this.readAttributes(attrs);
    }

    private final int resolvePadding(int dimension, float percent, int currentPadding) {
        Number floatNumber = percent;
        // A negative percent means the attribute was not set
        Boolean valid = floatNumber.floatValue() >= (float) 0;
        if (!valid) {
            floatNumber = null;
        }
        // A width of 400 with a fraction of 0.1 rounds to 40 px; any negative fraction returns
        // currentPadding unchanged.
        return floatNumber != null ? MathKt.roundToInt(dimension * floatNumber.floatValue()) : currentPadding;
    }

    private final void readAttributes(AttributeSet attrs) {
        Context context = this.view.getContext();
        int[] percentPadding = Styleables.PercentPadding;
        TypedArray a = context.obtainStyledAttributes(attrs, percentPadding, 0, 0);

        this.allPercent = a.getFloat(Styleables.PercentPadding_all, -1f);
        this.leftPercent = a.getFloat(Styleables.PercentPadding_left, -1f);
        this.topPercent = a.getFloat(Styleables.PercentPadding_top, -1f);
        this.rightPercent = a.getFloat(Styleables.PercentPadding_right, -1f);
        this.bottomPercent = a.getFloat(Styleables.PercentPadding_bottom, -1f);
        this.horizontalPercent = a.getFloat(Styleables.PercentPadding_horizontal, -1f);
        this.verticalPercent = a.getFloat(Styleables.PercentPadding_vertical, -1f);

        // The TypedArray is recycled once all seven values have been copied into fields and must
        // not be read after this.
        a.recycle();
    }

    public final void applyPadding(View view) {
        // The order sets precedence: "all" overrides horizontal and vertical, and those override
        // single sides, so all = 0.1 with left = 0.2 gives left 0.1. The fields are overwritten in
        // place, so every later call sees the same spread values.
        if (this.allPercent != -1f) {
            this.verticalPercent = this.allPercent;
            this.horizontalPercent = this.allPercent;
        }

        if (this.horizontalPercent != -1f) {
            this.leftPercent = this.horizontalPercent;
            this.rightPercent = this.horizontalPercent;
        }

        if (this.verticalPercent != -1f) {
            this.topPercent = this.verticalPercent;
            this.bottomPercent = this.verticalPercent;
        }

        // Measured sizes are 0 before the view has been measured, which would make every set side
        // 0 px, so this has to run after measuring.
        int left = resolvePadding(view.getMeasuredWidth(), this.leftPercent, view.getPaddingLeft());
        int top = resolvePadding(view.getMeasuredHeight(), this.topPercent, view.getPaddingTop());
        int right = resolvePadding(view.getMeasuredWidth(), this.rightPercent, view.getPaddingRight());
        int bottom = resolvePadding(view.getMeasuredHeight(), this.bottomPercent, view.getPaddingBottom());

        view.setPadding(left, top, right, bottom);
    }
}
