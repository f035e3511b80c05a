/*
 * A Material radio button that tints itself when it is built: it uses a color resolved from the
 * current theme when checked and a fixed color resource when enabled. The one- and two-argument
 * constructors pass a bit mask to the five-argument constructor, which swaps in defaults for
 * omitted arguments before calling the three-argument constructor that does the tinting.
 */
package com.zenrolio.foundation.android.userinteraction.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zenrolio.foundation.android.resources.ColorIds;
import com.zenrolio.foundation.android.resources.ThemeValues;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.radiobutton.MaterialRadioButton;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RadioButtonRedist extends MaterialRadioButton {
    public RadioButtonRedist(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null, and bit 4 replaces defStyleAttr with
        // ThemeValues.radioButtonStyle. For example, mask 6 from the one-argument constructor
        // gives null attrs and the theme style.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? ThemeValues.radioButtonStyle : defStyleAttr);
    }

    public RadioButtonRedist(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int colorAttr = ThemeValues.radioColorAttr;
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a reference chain is followed, so typedValue.data ends up holding
        // the final color value.
        context.getTheme().resolveAttribute(colorAttr, typedValue, true);
        // ColorStateList picks the first state set that matches, so a checked button takes the
        // theme color even though it is also enabled.
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled}};
        int[] colors = {typedValue.data, ContextCompat.getColor(context, ColorIds.enabledColor)};
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, colors));
    }

    public RadioButtonRedist(Context context) {
        this(context, null, 0, 6, null);
    }

    public RadioButtonRedist(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
