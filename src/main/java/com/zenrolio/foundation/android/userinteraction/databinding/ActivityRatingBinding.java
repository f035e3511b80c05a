/*
 * Wraps the rating screen root and exposes its background, button, close and face views, the
 * fireworks animation, the five-star text and five star images as public final fields. bind checks
 * seven named views one by one, then the five stars in a loop. Any view not found ends in the same
 * NullPointerException, which is built from the id of the view that was missing.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolio.foundation.android.resources.ViewIds;
import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;

/**
 * Binds the rating screen (activity_rating). bind requires every child view below and a
 * ConstraintLayout root.
 */
public final class ActivityRatingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View background;
    public final RoundedButtonRedist button;
    public final ImageView close;
    public final ImageView faceImage;
    public final TextView faceText;
    public final LottieAnimationView fireworks;
    public final TextView fiveStarText;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    private ActivityRatingBinding(ConstraintLayout rootView, View background, RoundedButtonRedist button, ImageView close, ImageView faceImage, TextView faceText, LottieAnimationView fireworks, TextView fiveStarText, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.rootView = rootView;
        this.background = background;
        this.button = button;
        this.close = close;
        this.faceImage = faceImage;
        this.faceText = faceText;
        this.fireworks = fireworks;
        this.fiveStarText = fiveStarText;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Views are checked in a fixed order. The first missing one stops the lookup.
     */
    public static ActivityRatingBinding bind(View rootView) {
        // id is reassigned before every lookup, so the shared error path at the end always reports
        // the view checked last.
        int id = ViewIds.background;
        View background = rootView.findViewById(id);
        if (background != null) {
            id = ViewIds.button;
            // findViewById is generic here, so there is no explicit cast. A view of the wrong
            // class still throws ClassCastException when it is assigned to the typed local.
            RoundedButtonRedist button = rootView.findViewById(id);
            if (button != null) {
                id = ViewIds.close;
                ImageView close = rootView.findViewById(id);
                if (close != null) {
                    id = ViewIds.faceImage;
                    ImageView faceImage = rootView.findViewById(id);
                    if (faceImage != null) {
                        id = ViewIds.faceText;
                        TextView faceText = rootView.findViewById(id);
                        if (faceText != null) {
                            id = ViewIds.fireworks;
                            LottieAnimationView fireworks = rootView.findViewById(id);
                            if (fireworks != null) {
                                id = ViewIds.fiveStarText;
                                TextView fiveStarText = rootView.findViewById(id);
                                if (fiveStarText != null) {
                                    // The stars are filled in index order. A break leaves that
                                    // slot and every later slot null.
                                    ImageView[] stars = new ImageView[5];
                                    int[] starIds = {ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};
                                    for (int i = 0; i < stars.length; i++) {
                                        // Example: if star3 is missing, i is 2, id becomes the
                                        // star3 id and stars[2] is null, so the loop breaks.
                                        id = starIds[i];
                                        stars[i] = rootView.findViewById(id);
                                        if (stars[i] == null) {
                                            break;
                                        }
                                    }
                                    // Checking only the last slot is enough because the loop stops
                                    // at the first null, so a non-null stars[4] means all five
                                    // were found. Otherwise control falls through with id still
                                    // set to the missing star.
                                    if (stars[4] != null) {
                                        // The root cast throws ClassCastException if the root is
                                        // not a ConstraintLayout.
                                        return new ActivityRatingBinding((ConstraintLayout) rootView, background, button, close, faceImage, faceText, fireworks, fiveStarText, stars[0], stars[1], stars[2], stars[3], stars[4]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the view that was not found.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
