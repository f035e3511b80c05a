/*
 * Exposes two mutable static int fields that hold resource identifiers.
 */
package app.remoteconfig;

public abstract class ResourceIds {
    public static int firstResId = 2131623964;
    public static int secondResId = 2131623965;
}
