/*
 * Runs the dialog's entry animation once, on the first global layout pass after the listener is
 * attached, when view sizes are known. When the animation ends, SlideAnimationAction runs with the
 * same dialog.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.view.View
import android.view.ViewTreeObserver
import androidx.dynamicanimation.animation.DynamicAnimation
import animation.createAnimation
import animation.doOnEnd

internal class GlobalLayoutListener(
    private val view: View,
    private val dialog: InteractionDialog
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first keeps later layout passes from starting the animation again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val animation = when (dialog.config.type) {
            InteractionDialog.Type.DIALOG -> {
                view.alpha = 0f
                view.createAnimation(DynamicAnimation.ALPHA).also { it.s().e(1f) }
            }
            InteractionDialog.Type.SHEET -> {
                // The sheet starts shifted down by its own height, and that height is only
                // measured once layout has happened.
                view.translationY = dialog.sheetView.height.toFloat()
                view.createAnimation(DynamicAnimation.TRANSLATION_Y).also { it.s().e(0f) }
            }
        }
        animation.c()

        animation.doOnEnd(SlideAnimationAction(dialog)).n()
    }
}
