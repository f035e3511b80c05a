/*
 * Debug switches of the foundation library; off unless a debug build turns them on.
 */
package com.zenrolio.foundation.android.debug;

public final class DebugSettings {
    public static boolean enabled;
}
