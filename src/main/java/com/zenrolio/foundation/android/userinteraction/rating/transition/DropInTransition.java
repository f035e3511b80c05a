/*
 * Fades views in while scaling them from 70% to full size with the bottom edge held in place, so
 * they seem to drop into position. onAppear takes the alpha animator from the parent Fade and
 * plays it at the same time as the scale animator built by createDropAnimator. The animation lasts
 * 150 ms, and views with the id ViewIds.dropInExcluded are left out.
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

public final class DropInTransition extends Fade {

    static {
        new Companion(null);
    }

    public DropInTransition() {
        super(Fade.IN);
        setDuration(150L);
        excludeTarget(ViewIds.dropInExcluded, true);
    }

    private final Animator createDropAnimator(View view) {
        if (view != null) {
            // Putting the Y pivot at the full height keeps the bottom edge fixed while the view
            // grows upward from 0.7 to 1.
            view.setPivotY((float) view.getHeight());
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.7f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);

        return animatorSet;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        Animator changeAlphaAnimator = super.onAppear(sceneRoot, view, startValues, endValues);
        Animator dropAnimator = createDropAnimator(view);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators start at the same moment and share the transition's duration, so the fade
        // and the scale finish together.
        animatorSet.playTogether(changeAlphaAnimator, dropAnimator);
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
