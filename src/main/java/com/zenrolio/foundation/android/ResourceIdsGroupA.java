/*
 * Holds five integer IDs in public static fields, all assigned in one static initializer when the
 * class first loads.
 */
package com.zenrolio.foundation.android;

public abstract class ResourceIdsGroupA {

    public static int firstId;
    public static int fifthId;
    public static int thirdId;
    public static int secondId;
    public static int fourthId;

    static {
        firstId = 2131427655;
        secondId = 2131427762;
        thirdId = 2131427899;
        fourthId = 2131427955;
        fifthId = 2131427956;
    }
}
