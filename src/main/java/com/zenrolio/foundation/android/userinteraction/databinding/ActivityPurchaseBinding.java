/*
 * Wraps a purchase screen root and keeps its five child views in public final fields, so callers
 * reach them without further lookups. bind nests one null check per view, and the id of the first
 * view not found is used in the exception message.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenrolio.foundation.android.resources.ViewIds;
import android.widget.Button;

/**
 * Binds activity_purchase: the close and buy buttons, the header image, the feature list and the
 * price.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton closeButton;
    public final ImageView image;
    public final RecyclerView features;
    public final TextView price;
    public final Button purchaseButton;

    private ActivityPurchaseBinding(ConstraintLayout rootView, ImageButton closeButton, ImageView image, RecyclerView features, TextView price, Button purchaseButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.image = image;
        this.features = features;
        this.price = price;
        this.purchaseButton = purchaseButton;
    }

    /**
     * All five child views must be present, or bind throws.
     */
    public static ActivityPurchaseBinding bind(View rootView) {
        // id always holds the view being looked up. For example, a layout with no price view
        // throws naming the price id, and the purchase button is never looked up.
        int id;
        id = ViewIds.closeButton;
        // A view with the right id but a different class throws ClassCastException at this cast.
        ImageButton closeButton = (ImageButton)rootView.findViewById(id);
        if (closeButton != null) {
            id = ViewIds.image;
            ImageView image = (ImageView)rootView.findViewById(id);
            if (image != null) {
                id = ViewIds.features;
                RecyclerView features = (RecyclerView)rootView.findViewById(id);
                if (features != null) {
                    id = ViewIds.price;
                    TextView price = (TextView)rootView.findViewById(id);
                    if (price != null) {
                        id = ViewIds.purchaseButton;
                        Button purchaseButton = (Button)rootView.findViewById(id);
                        if (purchaseButton != null) {
                            // The root cast throws ClassCastException if the layout root is not a
                            // ConstraintLayout, even when all five children were found.
                            return new ActivityPurchaseBinding((ConstraintLayout)rootView, closeButton, image, features, price, purchaseButton);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. The message is the full resource name of that
        // id.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
