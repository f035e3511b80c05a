package com.zenrolio.foundation.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import d.c.a.c.a0.a;
import d.c.a.c.a0.i;
import d.c.a.c.a0.j;
import d.c.a.c.a0.k;
import d.c.a.c.b_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundedMaterialButton extends MaterialButton {

    public RoundedMaterialButton(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and b_2.p replaces defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public RoundedMaterialButton(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and replaces only defStyleAttr with b_2.p.
        this(context, attrs, 0, 4, null);
    }

    // Bit 2 of mask selects the default attrs, bit 4 the default style attribute
    public RoundedMaterialButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? b_2.p : defStyleAttr);
    }

    public RoundedMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In edit mode the shape is set in onLayout instead, from the current height.
        boolean inEditMode = isInEditMode();
        if (!inEditMode) {
            k.b_2 builder = new k.b_2();
            builder.p(new i(.5f));
            builder.q(new j());
            setShapeAppearanceModel(builder.m());
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilt on every layout so it follows the height; a 40 px tall button passes 20.
        if (isInEditMode()) {
            int height = getHeight();
            k.b_2 builder = new k.b_2();
            builder.p(new a(((float) height) * (float) .5));
            builder.q(new j());
            setShapeAppearanceModel(builder.m());
        }
    }
}
