package com.zenrolio.foundation.android.resources;

import com.zenrolio.foundation.android.userinteraction.R;

/**
 * The view ids that the bindings look up.
 */
public final class ViewIds {
    public static final int caption = R.id.caption;
    public static final int closeButton = R.id.closeButton;
    public static final int features = R.id.features;
    public static final int image = R.id.image;
    public static final int price = R.id.price;
    public static final int purchaseButton = R.id.purchaseButton;
    public static final int text = R.id.text;
}
