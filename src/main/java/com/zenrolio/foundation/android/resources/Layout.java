/*
 * Exposes the user-interaction module's layout ids for the feedback quiz item and the purchase
 * feature item.
 */
package com.zenrolio.foundation.android.resources;

import com.zenrolio.foundation.android.userinteraction.R;

/**
 * Layouts that the adapters inflate.
 */
public final class Layout {
    public static final int item_feedback_quiz = R.layout.item_feedback_quiz;
    public static final int item_purchase_feature = R.layout.item_purchase_feature;
}
