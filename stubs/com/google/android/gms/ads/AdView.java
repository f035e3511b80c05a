/*
 * Stand-in for the Google Mobile Ads banner view (the SDK and its ad servers are not served here).
 * loadAd "loads" at once a placeholder: the view fills its ad size with a solid grey.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class AdView extends View {
    /** The placeholder banner's colour. */
    public static final int PLACEHOLDER_COLOR = Color.LTGRAY;

    private AdSize adSize;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Every unit gets the same placeholder. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        setBackgroundColor(PLACEHOLDER_COLOR);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = loaded ? Math.round(adSize.getWidth() * density) : 0;
        int height = loaded ? Math.round(adSize.getHeight() * density) : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
