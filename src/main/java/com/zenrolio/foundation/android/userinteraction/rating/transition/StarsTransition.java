package com.zenrolio.foundation.android.userinteraction.rating.transition;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionSet;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class StarsTransition extends TransitionSet {

    public StarsTransition() {
        setInterpolator(new FastOutSlowInInterpolator());
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        addTransition(new ChangeBounds());

        // One StarBounceTransition per star, star1 to star5; they differ only in the start delay each
        // constructor picks from its id.
        TransitionSet set = new TransitionSet();
        set.addTransition(new StarBounceTransition(ViewIds.star1));
        set.addTransition(new StarBounceTransition(ViewIds.star2));
        set.addTransition(new StarBounceTransition(ViewIds.star3));
        set.addTransition(new StarBounceTransition(ViewIds.star4));
        set.addTransition(new StarBounceTransition(ViewIds.star5));

        addTransition(set);
    }
}
