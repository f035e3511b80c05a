/*
 * Draws its children, then erases the pixels inside clipPath with a CLEAR paint on a software
 * layer, which cuts a curved shape out of the bottom. onLayout rebuilds the path on every layout
 * by resetting whatever Path object clipPath holds at that moment, so a path assigned from outside
 * is overwritten.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

internal class ImageClipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    var clipPath: Path = Path()
    private val clipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.white)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // Draw in a software layer for the CLEAR xfermode used below
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Clear the pixels covered by the clip path,
        // so the window background shows through there.
        canvas.drawPath(clipPath, clipPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Recalculate clip path based on the new view bounds
        val path = clipPath
        path.reset()
        val h = height.toFloat()
        val w = width.toFloat()
        // On an empty path this sets the start point. Example for height 200: the sides rise to y
        // = 170 and the curves meet the bottom at mid width, so the erased areas are the two
        // bottom corners.
        path.setLastPoint(0f, h)
        val topPointY = h - h * 0.15f
        path.lineTo(0f, topPointY)

        path.quadTo(w / 4f, h, w * 0.5f, h)
        path.quadTo(w - w / 4f, h, w, topPointY)

        path.lineTo(w, h)
    }
}
