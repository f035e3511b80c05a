/*
 * Holds two fixed style resource ids as compile-time constants.
 */
package com.zenrolio.foundation.android.resources;

public final class StyleIds {
    public static final int primaryStyle = 0x7f1101f5;
    public static final int secondaryStyle = 0x7f11022a;
}
