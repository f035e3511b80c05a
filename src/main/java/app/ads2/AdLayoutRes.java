/*
 * Holds one static, reassignable int, which BillingActivity returns as its layout resource id.
 */
package app.ads2;

public abstract class AdLayoutRes {
    public static int layoutId = 2131427419;

}
