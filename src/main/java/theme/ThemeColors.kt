package theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * The color the context's theme gives the attribute.
 */
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
