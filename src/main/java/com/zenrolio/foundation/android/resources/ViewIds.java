/*
 * Gathers view ids from the user-interaction module's R under one class for the bindings to look
 * up. Each field reads its id from R, so renaming a resource means changing the field that points
 * to it.
 */
package com.zenrolio.foundation.android.resources;

import com.zenrolio.foundation.android.userinteraction.R;

/**
 * The view ids that the bindings look up.
 */
public final class ViewIds {
    public static final int background = R.id.background;
    public static final int button = R.id.button;
    public static final int close = R.id.close;
    public static final int dropInExcluded = R.id.dropInExcluded;
    public static final int faceImage = R.id.faceImage;
    public static final int faceText = R.id.faceText;
    public static final int fadeOutTarget = R.id.fadeOutTarget;
    public static final int fireworks = R.id.fireworks;
    public static final int fiveStarText = R.id.fiveStarText;
    /**
     * Five separate ids, one for each star.
     */
    public static final int star1 = R.id.star1;
    public static final int star2 = R.id.star2;
    public static final int star3 = R.id.star3;
    public static final int star4 = R.id.star4;
    public static final int star5 = R.id.star5;
    /**
     * The only field here whose name differs from its resource name, fragment_container.
     */
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int message = R.id.message;
    public static final int recyclerView = R.id.recyclerView;
    public static final int text = R.id.text;
    public static final int toolbar = R.id.toolbar;
    public static final int caption = R.id.caption;
    public static final int closeButton = R.id.closeButton;
    public static final int features = R.id.features;
    public static final int image = R.id.image;
    public static final int price = R.id.price;
    public static final int purchaseButton = R.id.purchaseButton;
    public static final int icon = R.id.icon;
    public static final int label = R.id.label;
    public static final int logo = R.id.logo;
    public static final int space = R.id.space;
    public static final int toggle = R.id.toggle;
}
