/*
 * Holds three integer IDs in public static fields, assigned in the static initializer on first
 * class load.
 */
package com.zenrolio.foundation.android;

public abstract class ResourceIdsGroupB {

    public static int firstId;
    public static int secondId;
    public static int thirdId;

    static {
        firstId = 2131623972;
        secondId = 2131624011;
        thirdId = 2131624136;
    }
}
