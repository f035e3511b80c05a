/*
 * A MaterialButton that adds only constructors. Its shorter forms go through a mask-based
 * constructor whose default style attribute is ThemeValues.buttonStyle.
 */
package com.zenrolio.foundation.android.userinteraction.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import com.zenrolio.foundation.android.resources.ThemeValues;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundedButtonRedist extends MaterialButton {
    public RoundedButtonRedist(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask drops attrs and bit 4 swaps in the default style. The two-argument form
        // passes 4, so it keeps its attrs but takes ThemeValues.buttonStyle.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? ThemeValues.buttonStyle : defStyleAttr);
    }

    public RoundedButtonRedist(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundedButtonRedist(Context context) {
        this(context, null, 0, 6, null);
    }

    public RoundedButtonRedist(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
