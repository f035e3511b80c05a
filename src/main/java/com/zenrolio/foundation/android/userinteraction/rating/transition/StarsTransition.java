package com.zenrolio.foundation.android.userinteraction.rating.transition;

import c.l.a.a.b_2;
import c.r.c_2;
import c.r.r;

import com.zenrolio.foundation.android.resources.ViewIds;

public final class StarsTransition extends r {

    public StarsTransition() {
        i0(new b_2());
        z0(1);
        r0(new c_2());

        // One StarBounceTransition per star, star1 to star5; they differ only in the m0 value each
        // constructor picks from its id.
        r set = new r();
        set.r0(new StarBounceTransition(ViewIds.star1));
        set.r0(new StarBounceTransition(ViewIds.star2));
        set.r0(new StarBounceTransition(ViewIds.star3));
        set.r0(new StarBounceTransition(ViewIds.star4));
        set.r0(new StarBounceTransition(ViewIds.star5));

        r0(set);
    }
}
