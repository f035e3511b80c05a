package com.zenrolio.foundation.android.userinteraction.rating.transition;

import android.widget.ImageView;

import c.l.a.a.b_2;
import c.r.d_2;
import c.r.n;
import c.r.r;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class RatingTransition extends r {

    /**
     * Children are added in this order: fadeOutTarget by id, every ImageView by class, then
     * DropInTransition.
     */
    public RatingTransition() {
        i0(new b_2());
        n fadeOut = new d_2(2);
        fadeOut.b(ViewIds.fadeOutTarget);
        r0(fadeOut);
        n fadeIn = new d_2(1);
        fadeIn.y(ImageView.class, true);
        r0(fadeIn);

        r0(new DropInTransition());
    }
}
