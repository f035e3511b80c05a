/*
 * Fades in one star view, chosen by id, while shrinking it from 1.7 times its size down to normal
 * size over 300 ms, which gives a bounce as it appears. The constructor limits the transition to
 * that id and staggers its start by 70 ms per star position, so several of these in one set play
 * one star after another. onAppear plays the parent Fade's alpha animator at the same time as the
 * scale animator from createStarAnimator.
 */
package com.zenrolio.foundation.android.userinteraction.rating.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;
import androidx.transition.TransitionValues;

import com.zenrolio.foundation.android.resources.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StarBounceTransition extends Fade {

    static {
        new Companion(null);
    }

    public StarBounceTransition(int starId) {
        super(Fade.IN);
        // Only the view with this id is animated, so each star needs its own instance.
        addTarget(starId);
        setDuration(300L);
        // star2 to star5 pass 70, 140, 210 and 280 to setStartDelay; star1, or any other id, keeps no delay.
        if (starId == ViewIds.star2) {
            setStartDelay(70L);
        } else if (starId == ViewIds.star3) {
            setStartDelay(2 * 70L);
        } else if (starId == ViewIds.star4) {
            setStartDelay(3 * 70L);
        } else if (starId == ViewIds.star5) {
            setStartDelay(4 * 70L);
        }
    }

    private final Animator createStarAnimator(View view) {
        // No pivot is set here, so the scale runs around whatever pivot the view already has.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.7f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);

        return animatorSet;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        Animator changeAlphaAnimator = super.onAppear(sceneRoot, view, startValues, endValues);
        Animator scaleAnimator = createStarAnimator(view);
        AnimatorSet animatorSet = new AnimatorSet();
        // The alpha and scale animators start together, so a star becomes visible while it is
        // still oversized.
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
