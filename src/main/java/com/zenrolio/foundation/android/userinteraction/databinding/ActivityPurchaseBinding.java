package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.t.a;

import com.zenrolio.foundation.android.resources.ViewIds;
import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.foundation.android.userinteraction.purchase.ImageClipper;

public final class ActivityPurchaseBinding implements a {
    public final ImageView logo;
    public final RecyclerView productList;
    public final RoundedButtonRedist purchaseButton;
    public final TextView titleText;
    public final ProgressBar progressBar;

    private ActivityPurchaseBinding(ConstraintLayout rootView, ImageView imageView, RecyclerView recyclerView, ImageClipper imageClipper, TextView textView, RoundedButtonRedist roundedButtonRedist, TextView textView2, ProgressBar progressBar, TextView textView3) {
        this.logo = imageView;
        this.productList = recyclerView;
        this.purchaseButton = roundedButtonRedist;
        this.titleText = textView2;
        this.progressBar = progressBar;
    }

    /**
     * All eight child views must be present, or bind throws.
     */
    public static ActivityPurchaseBinding bind(View rootView) {
        int id;
        id = ViewIds.logo;
        ImageView imageView = (ImageView)rootView.findViewById(id);
        if (imageView != null) {
            id = ViewIds.productList;
            RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
            if (recyclerView != null) {
                id = ViewIds.imageClipper;
                ImageClipper imageClipper = (ImageClipper)rootView.findViewById(id);
                if (imageClipper != null) {
                    // The message text is required even though it gets no field.
                    id = ViewIds.messageText;
                    TextView textView = (TextView)rootView.findViewById(id);
                    if (textView != null) {
                        id = ViewIds.purchaseButton;
                        RoundedButtonRedist purchaseButton = (RoundedButtonRedist)rootView.findViewById(id);
                        if (purchaseButton != null) {
                            id = ViewIds.titleText;
                            TextView titleText = (TextView)rootView.findViewById(id);
                            if (titleText != null) {
                                id = ViewIds.progressBar;
                                ProgressBar progressBar = (ProgressBar)rootView.findViewById(id);
                                if (progressBar != null) {
                                    id = ViewIds.footerText;
                                    TextView textView2 = (TextView)rootView.findViewById(id);
                                    if (textView2 != null) {
                                        // Arguments must follow the constructor's order, with the
                                        // message text before the button and the footer text last.
                                        return new ActivityPurchaseBinding((ConstraintLayout)rootView, imageView, recyclerView, imageClipper, textView, purchaseButton, titleText, progressBar, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first id not found, so the message names that view.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
