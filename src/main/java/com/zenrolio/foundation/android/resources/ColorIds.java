package com.zenrolio.foundation.android.resources;

import com.zenrolio.foundation.android.userinteraction.R;

/**
 * Colors the feedback views read.
 */
public final class ColorIds {
    public static final int toolbarStroke = R.color.feedback_toolbar_stroke;
}
