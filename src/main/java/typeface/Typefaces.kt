package typeface

import android.content.Context
import android.graphics.Typeface
import android.os.Build

/** Font weights (100 to 900) of the screens' texts. */
enum class FontWeight(val weight: Int) {
    TITLE(600),
}

/**
 * The typeface in the given weight: exact from API 28, else bold from weight 600 on.
 */
@Suppress("UNUSED_PARAMETER")
fun createTypeface(context: Context, typeface: Typeface?, weight: Int): Typeface =
    if (Build.VERSION.SDK_INT >= 28) {
        Typeface.create(typeface, weight, false)
    } else {
        Typeface.create(typeface, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
    }
