/*
 * Static register and unregister hooks that take a binding target and a banner view and keep no
 * state between calls.
 */
package app.ads.binding;

import app.ads.banner.BannerView;

public abstract class AdBinder {
    public static void register(BindingTarget fragment, BannerView bannerView) {
        //do nothing
    }

    public static void unregister(BindingTarget fragment, BannerView bannerView) {
        //do nothing
    }
}
