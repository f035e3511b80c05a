package com.zenrolio.foundation.android.userinteraction.rating.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import c.r.d_2;
import c.r.t;

import com.zenrolio.foundation.android.resources.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StarBounceTransition extends d_2 {

    static {
        new Companion(null);
    }

    public StarBounceTransition(int starId) {
        super(1);
        b(starId);
        g0(300L);
        // star2 to star5 pass 70, 140, 210 and 280 to m0; star1, or any other id, never calls m0.
        if (starId == ViewIds.star2) {
            m0(70L);
        } else if (starId == ViewIds.star3) {
            m0(2 * 70L);
        } else if (starId == ViewIds.star4) {
            m0(3 * 70L);
        } else if (starId == ViewIds.star5) {
            m0(4 * 70L);
        }
    }

    /**
     * Both axes scale together from 1.7 to 1, so the star starts 70% larger and settles at its
     * normal size.
     */
    private final Animator createStarAnimator(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.7f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);

        return animatorSet;
    }

    /**
     * The superclass animator and the scale animator play together, so neither waits for the
     * other.
     */
    @Override
    public Animator s0(ViewGroup sceneRoot, View view, t startValues, t endValues) {
        Animator changeAlphaAnimator = super.s0(sceneRoot, view, startValues, endValues);
        Animator scaleAnimator = createStarAnimator(view);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(changeAlphaAnimator, scaleAnimator);
        return animatorSet;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
