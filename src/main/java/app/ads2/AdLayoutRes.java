/*
 * Holds one static, reassignable int, which BillingActivity returns as its layout resource id.
 */
package app.ads2;

import rensazo.eggtimer.R;

public abstract class AdLayoutRes {
    public static int layoutId = R.id.ad_container;

}
