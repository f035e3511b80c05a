/*
 * Shows its drawable scaled uniformly to fit inside the padded area, centered horizontally and
 * resting on the bottom edge, by switching to the MATRIX scale type and supplying a computed
 * matrix. The matrix is computed right away if the view is already laid out, or else by a layout
 * listener that removes itself after the first layout. This class sets the matrix nowhere else.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import kotlin.math.max
import kotlin.math.min

internal class BottomCenteredImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ImageView.ScaleType.MATRIX

        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            imageMatrix = fittedMatrix()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing itself makes the fit run only once.
                    view.removeOnLayoutChangeListener(this)
                    imageMatrix = fittedMatrix()
                }
            })
        }
    }

    // Scales the drawable to fit the padded bounds, centered horizontally and aligned to the bottom
    private fun fittedMatrix(): Matrix? {
        val image = drawable ?: return null

        val targetW = width - (paddingLeft + paddingRight)
        val targetH = height - (paddingTop + paddingBottom)

        // Example: a padded area of 200x100 and a 100x100 drawable give scale min(2, 1) = 1, top =
        // 100 - 100 = 0 and left = (200 - 100) / 2 = 50.
        val scale = min(
            targetW / image.intrinsicWidth.toFloat(),
            targetH / image.intrinsicHeight.toFloat(),
        )

        // The leftover vertical space becomes the top offset, which pushes the image down to the
        // bottom edge. It is clamped at 0.
        val top = max(targetH - (image.intrinsicHeight) * scale, 0f)
        val left = max(targetW - (image.intrinsicWidth) * scale, 0f) / 2f

        val translation = Matrix().apply {
            setTranslate(left, top)
        }

        val transformation = Matrix().apply {
            setScale(scale, scale)
        }

        // preConcat applies the scale before the translation, so the offsets are in already scaled
        // pixels.
        return Matrix(translation).apply {
            preConcat(transformation)
        }
    }
}
