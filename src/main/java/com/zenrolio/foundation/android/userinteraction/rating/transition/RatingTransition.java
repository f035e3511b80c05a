/*
 * Groups three transitions under one FastOutSlowIn interpolator: a fade-out for the view with
 * ViewIds.fadeOutTarget, a plain fade-in for appearing views, and the DropInTransition
 * fade-and-scale for appearing views.
 */
package com.zenrolio.foundation.android.userinteraction.rating.transition;

import android.widget.ImageView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class RatingTransition extends TransitionSet {

    public RatingTransition() {
        setInterpolator(new FastOutSlowInInterpolator());
        Transition fadeOut = new Fade(Fade.OUT);
        fadeOut.addTarget(ViewIds.fadeOutTarget);
        addTransition(fadeOut);
        Transition fadeIn = new Fade(Fade.IN);
        // ImageViews get no plain fade-in, so DropInTransition is what animates them as they
        // appear.
        fadeIn.excludeTarget(ImageView.class, true);
        addTransition(fadeIn);

        addTransition(new DropInTransition());
    }
}
