/*
 * Converts density-independent pixels to pixels for the given display metrics.
 */
package units

import android.util.DisplayMetrics
import android.util.TypedValue

object DisplayUnits {
    fun dpToPx(dp: Float, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}
