package com.zenrolio.foundation.android.resources;

import com.zenrolio.foundation.android.userinteraction.R;

/**
 * Layouts the feedback list inflates.
 */
public final class Layout {
    public static final int item_feedback_quiz = R.layout.item_feedback_quiz;
}
