/*
 * Holds one static, reassignable int, which BillingActivity returns as its ad container's view id.
 */
package app.ads2;

import rensazo.eggtimer.R;

public abstract class AdLayoutRes {
    public static int containerId = R.id.ad_container;

}
