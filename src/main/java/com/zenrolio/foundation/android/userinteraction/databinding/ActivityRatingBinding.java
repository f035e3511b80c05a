package com.zenrolio.foundation.android.userinteraction.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import c.t.a;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolio.foundation.android.resources.ViewIds;
import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;

/**
 * Binds the rating screen. bind requires all seventeen child views and a ConstraintLayout root.
 */
public final class ActivityRatingBinding implements a {
    private final ConstraintLayout rootView;
    public final View divider;
    public final RoundedButtonRedist rateButton;
    public final ImageView starIcon;
    public final TextView titleText;
    public final LottieAnimationView animation;
    public final TextView subtitleText;
    public final ImageView thumbUpIcon;
    public final ImageView thumbDownIcon;
    public final ImageView ratingIcon;
    public final ImageView feedbackIcon;
    public final ImageView closeIcon;
    public final View bottomDivider;

    private ActivityRatingBinding(ConstraintLayout rootView, View divider, RoundedButtonRedist rateButton, ImageView starIcon, TextView titleText, LottieAnimationView animation, TextView subtitleText, Guideline guideline, ImageView ratingBackground, TextView ratingText, ImageView thumbUpIcon, ImageView thumbDownIcon, ImageView ratingIcon, ImageView feedbackIcon, ImageView closeIcon, Group group, Flow flow, View bottomDivider) {
        this.rootView = rootView;
        this.divider = divider;
        this.rateButton = rateButton;
        this.starIcon = starIcon;
        this.titleText = titleText;
        this.animation = animation;
        this.subtitleText = subtitleText;
        this.thumbUpIcon = thumbUpIcon;
        this.thumbDownIcon = thumbDownIcon;
        this.ratingIcon = ratingIcon;
        this.feedbackIcon = feedbackIcon;
        this.closeIcon = closeIcon;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Returns the root passed to bind, already cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Views are checked in a fixed order. The first missing one stops the lookup, and later views
     * are not searched.
     */
    public static ActivityRatingBinding bind(View rootView) {
        int id;
        id = ViewIds.divider;
        // Plain View lookup, so the divider may be any view type.
        View divider = rootView.findViewById(id);
        if (divider != null) {
            // The rate button is found under the shared button id.
            id = ViewIds.button;
            RoundedButtonRedist rateButton = (RoundedButtonRedist)rootView.findViewById(id);
            if (rateButton != null) {
                id = ViewIds.starIcon;
                ImageView starIcon = (ImageView)rootView.findViewById(id);
                if (starIcon != null) {
                    // The title field is filled from the headline text id, not from a title id.
                    id = ViewIds.headlineText;
                    TextView titleText = (TextView)rootView.findViewById(id);
                    if (titleText != null) {
                        id = ViewIds.animation;
                        // Must be a LottieAnimationView, or the cast throws ClassCastException.
                        LottieAnimationView animation = (LottieAnimationView)rootView.findViewById(id);
                        if (animation != null) {
                            id = ViewIds.subtitleText;
                            TextView subtitleText = (TextView)rootView.findViewById(id);
                            if (subtitleText != null) {
                                // The guideline must exist for bind to succeed, even though no
                                // field holds it.
                                id = ViewIds.guideline;
                                Guideline guideline = (Guideline)rootView.findViewById(id);
                                if (guideline != null) {
                                    // The rating background and rating text are also required
                                    // without fields of their own.
                                    id = ViewIds.ratingBackground;
                                    ImageView ratingBackground = (ImageView)rootView.findViewById(id);
                                    if (ratingBackground != null) {
                                        id = ViewIds.ratingText;
                                        TextView ratingText = (TextView)rootView.findViewById(id);
                                        if (ratingText != null) {
                                            id = ViewIds.thumbUpIcon;
                                            ImageView thumbUpIcon = (ImageView)rootView.findViewById(id);
                                            if (thumbUpIcon != null) {
                                                id = ViewIds.thumbDownIcon;
                                                ImageView thumbDownIcon = (ImageView)rootView.findViewById(id);
                                                if (thumbDownIcon != null) {
                                                    id = ViewIds.ratingIcon;
                                                    ImageView ratingIcon = (ImageView)rootView.findViewById(id);
                                                    if (ratingIcon != null) {
                                                        id = ViewIds.feedbackIcon;
                                                        ImageView feedbackIcon = (ImageView)rootView.findViewById(id);
                                                        if (feedbackIcon != null) {
                                                            id = ViewIds.closeIcon;
                                                            ImageView closeIcon = (ImageView)rootView.findViewById(id);
                                                            if (closeIcon != null) {
                                                                // The group and flow are required as well, and any
                                                                // wrong view type under these ids throws
                                                                // ClassCastException.
                                                                id = ViewIds.group;
                                                                Group group = (Group)rootView.findViewById(id);
                                                                if (group != null) {
                                                                    id = ViewIds.flow;
                                                                    Flow flow = (Flow)rootView.findViewById(id);
                                                                    if (flow != null) {
                                                                        id = ViewIds.bottomDivider;
                                                                        // Any view type is accepted for the bottom divider.
                                                                        View bottomDivider = rootView.findViewById(id);
                                                                        if (bottomDivider != null) {
                                                                            // Arguments follow constructor order, with the
                                                                            // guideline and rating background and text between
                                                                            // the subtitle and the thumb icons.
                                                                            return new ActivityRatingBinding((ConstraintLayout)rootView, divider, rateButton, starIcon, titleText, animation, subtitleText, guideline, ratingBackground, ratingText, thumbUpIcon, thumbDownIcon, ratingIcon, feedbackIcon, closeIcon, group, flow, bottomDivider);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the view that was not found. getResourceName throws if that id has no
        // resource entry.
        String name = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, not as a lookup error.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
