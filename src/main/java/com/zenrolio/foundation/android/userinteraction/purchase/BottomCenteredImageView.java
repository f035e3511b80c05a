/*
 * An ImageView that scales its drawable to fit inside the padded area, keeping its aspect ratio.
 * It draws the drawable along the bottom edge, centered left to right. The constructor switches to
 * MATRIX scaling and applies the matrix from provideImageMatrix. It does so at once if the view is
 * already laid out, and otherwise from a one-shot layout listener.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.MatrixKt;
import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class BottomCenteredImageView extends AppCompatImageView {
    public BottomCenteredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // MATRIX scale type makes the view draw with whatever matrix setImageMatrix supplies.
        setScaleType(ImageView.ScaleType.MATRIX);
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            setImageMatrix(provideImageMatrix());
        } else {
            addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override // android.view.View.OnLayoutChangeListener
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    // The listener removes itself, so it runs once, on the first layout after
                    // construction.
                    view.removeOnLayoutChangeListener(this);
                    BottomCenteredImageView.this.setImageMatrix(BottomCenteredImageView.this.provideImageMatrix());
                }
            });
        }
    }

    public /* synthetic */ BottomCenteredImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Scales the drawable to fit and places it at the bottom, centered horizontally
    private Matrix provideImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = getWidth() - (getPaddingLeft() + getPaddingRight());
            int height = getHeight() - (getPaddingTop() + getPaddingBottom());
            float width2 = width;
            float intrinsicWidth = width2 / drawable.getIntrinsicWidth();
            float height2 = height;
            // The smaller of the two ratios fits the whole drawable inside the area. Example: an
            // area of 200 by 100 with a 100 by 100 drawable gives ratios 2 and 1, so the scale is
            // 1.
            float min = Math.min(intrinsicWidth, height2 / drawable.getIntrinsicHeight());
            // All leftover height goes above the image, pushing it to the bottom. The leftover
            // width is halved for centering, 50 on each side in the example above. Both leftovers
            // are clamped at 0.
            float dy = RangesKt.coerceAtLeast(height2 - (drawable.getIntrinsicHeight() * min), 0.0f);
            Matrix translation = MatrixKt.translationMatrix((RangesKt.coerceAtLeast(width2 - (drawable.getIntrinsicWidth() * min), 0.0f) / 2.0f), dy);
            Matrix scale = MatrixKt.scaleMatrix(min, min);
            Matrix matrix = new Matrix(translation);
            // preConcat applies the scale before the translation, so the offsets are in view
            // pixels, not scaled units.
            matrix.preConcat(scale);
            return matrix;
        }
        return null;
    }

    public BottomCenteredImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    public BottomCenteredImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
