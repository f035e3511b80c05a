/*
 * Holds one integer ID, assigned in the static initializer when the class loads.
 */
package com.zenrolio.foundation.android;

public abstract class ResourceIdsGroupC {

    public static int firstId;

    static {
        firstId = 2132017867;
    }
}
