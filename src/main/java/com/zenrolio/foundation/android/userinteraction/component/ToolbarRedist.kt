/*
 * Draws a Material toolbar with a thin line along its bottom edge, painted after the toolbar's own
 * content. The line color comes from a color resource, resolved when the view is constructed.
 */
package com.zenrolio.foundation.android.userinteraction.component

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zenrolio.foundation.android.resources.ColorIds
import com.zenrolio.foundation.android.resources.ThemeValues
import com.google.android.material.appbar.MaterialToolbar
import kotlin.reflect.KClass

internal class ToolbarRedist @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ThemeValues.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {

    /**
     * Half a density-independent pixel, scaled by the system display density rather than the
     * context's, so density 2.0 gives a 1 px line.
     */
    private val strokeWidth = 0.5f * Resources.getSystem().displayMetrics.density

    private val strokeColor by lazy {
        val type: KClass<*> = Int::class
        // The type is fixed to Int::class, so only the getColor branch runs, and the cast to Int
        // below always holds.
        val color: Any = when (type) {
            Int::class -> ContextCompat.getColor(context, ColorIds.toolbarStroke)
            ColorStateList::class -> ContextCompat.getColorStateList(context, ColorIds.toolbarStroke)!!
            else -> throw IllegalStateException("Unknown type")
        }
        color as Int
    }

    /**
     * Reading strokeColor here forces the lazy value during construction.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = strokeColor
    }

    override fun onDraw(canvas: Canvas) {
        // The line is drawn after the superclass so it sits above the toolbar's content.
        super.onDraw(canvas)
        // Thin divider line along the bottom edge
        canvas.drawRect(0f, height - strokeWidth, width.toFloat(), height.toFloat(), strokePaint)
    }
}
