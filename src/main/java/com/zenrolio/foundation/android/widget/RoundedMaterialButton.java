/*
 * A MaterialButton whose corners are always rounded by half of its size. Outside edit mode, the
 * constructor installs a relative corner size that follows the button's bounds. In edit mode,
 * onLayout instead sets an absolute radius of half the current height after each layout pass. The
 * one- and two-argument constructors go through the mask constructor, which fills in default
 * arguments.
 */
package com.zenrolio.foundation.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.R;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundedMaterialButton extends MaterialButton {

    public RoundedMaterialButton(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and R.attr.materialButtonStyle replaces defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public RoundedMaterialButton(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and replaces only defStyleAttr with R.attr.materialButtonStyle.
        this(context, attrs, 0, 4, null);
    }

    // Bit 2 of mask selects the default attrs, bit 4 the default style attribute
    public RoundedMaterialButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // A mask of 0 passes attrs and defStyleAttr through unchanged; marker is never read.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? R.attr.materialButtonStyle : defStyleAttr);
    }

    public RoundedMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In edit mode this step is skipped, and onLayout sets the shape instead.
        boolean inEditMode = isInEditMode();
        if (!inEditMode) {
            ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
            // The corner size is a fraction of the shape's bounds, not a fixed value, so the
            // rounding keeps up when the button changes size.
            builder.setAllCornerSizes(new RelativeCornerSize(.5f));
            builder.setAllCorners(new RoundedCornerTreatment());
            setShapeAppearanceModel(builder.build());
        }
    }

    /**
     * A new shape model is allocated inside onLayout, which runs on each layout pass, hence the
     * lint suppression.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (isInEditMode()) {
            int height = getHeight();
            ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
            // getHeight reflects the bounds just set by super.onLayout; for example, a 48 px
            // height gives a 24 px radius.
            builder.setAllCornerSizes(new AbsoluteCornerSize(height * .5f));
            builder.setAllCorners(new RoundedCornerTreatment());
            setShapeAppearanceModel(builder.build());
        }
    }
}
