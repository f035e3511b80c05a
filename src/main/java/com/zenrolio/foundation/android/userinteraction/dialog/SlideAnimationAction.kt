/*
 * Runs once the entry animation ends. For confetti dialogs it takes the first child of the
 * activity's content view and passes its width to the dialog's slideAnimator.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.view.ViewGroup
import androidx.core.app.ActivityCompat

internal class SlideAnimationAction(private val dialog: InteractionDialog) : () -> Unit {
    override fun invoke() {
        slideIn()
    }

    private fun slideIn() {
        if (dialog.config.isConfetti) {
            val view = ActivityCompat.requireViewById<ViewGroup>(dialog, android.R.id.content).getChildAt(0)
            dialog.slideAnimator
                .j(-50f, view.width + 50f, -150f, -150f)
                .d(400)
        }
    }
}
