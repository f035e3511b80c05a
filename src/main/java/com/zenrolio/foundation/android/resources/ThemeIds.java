/*
 * Holds one fixed theme attribute resource id as a constant.
 */
package com.zenrolio.foundation.android.resources;

public final class ThemeIds {
    public static final int themeAttr = 0x7f0601a5;
}
