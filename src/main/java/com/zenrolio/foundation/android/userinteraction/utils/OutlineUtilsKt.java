/*
 * Clips a view to a rounded outline whose corner radius is half its height, so a ripple drawn on
 * it takes a pill shape. Nothing is changed on devices below Lollipop.
 */
package com.zenrolio.foundation.android.userinteraction.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class OutlineUtilsKt {

    public static final void fixDynamicRippleShape(final View target) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            target.setClipToOutline(true);
            // Pill-shaped outline that follows the view's current size
            target.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Width and height are read from target each time the outline is requested;
                    // for example, a height of 48 px gives a radius of 24 px.
                    outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), target.getHeight() / 2f);
                }
            });
        }
    }
}
