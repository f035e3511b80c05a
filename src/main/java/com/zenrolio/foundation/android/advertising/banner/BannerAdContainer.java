/*
 * The banner slot in an activity's ad container: once startAds runs, it loads the ad network's
 * banner of the given size into itself.
 */
package com.zenrolio.foundation.android.advertising.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import banner.BannerConfig;
import banner.BannerSize;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdContainer extends FrameLayout {
    private final BannerSize bannerSize;
    private AdView adView;

    public BannerAdContainer(Context context, AttributeSet attrs, BannerSize bannerSize, BannerViewFactory viewFactory, BannerConfig config) {
        super(context, attrs);
        this.bannerSize = bannerSize;
    }

    // A second call keeps the banner already started.
    public void startAds() {
        if (adView != null) {
            return;
        }
        adView = new AdView(getContext());
        adView.setAdSize(bannerSize.getAdSize());
        adView.setAdUnitId(bannerSize.getAdUnitId());
        addView(adView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
