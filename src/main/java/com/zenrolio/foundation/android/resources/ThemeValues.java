package com.zenrolio.foundation.android.resources;

import com.zenrolio.foundation.android.userinteraction.R;

/**
 * Theme attributes the rating and feedback views resolve.
 */
public final class ThemeValues {
    public static final int buttonStyle = R.attr.materialButtonStyle;
    public static final int colorAccent = R.attr.colorAccent;
    public static final int toolbarStyle = R.attr.toolbarStyle;
}
