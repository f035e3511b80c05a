package screen

import android.app.Activity
import android.content.res.Configuration
import androidx.core.view.WindowCompat

/**
 * Matches the status bar icons to the screen's night mode: dark icons on a light theme.
 */
object ActivityDecorator {
    fun decorate(activity: Activity) {
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.isAppearanceLightStatusBars = !night
    }
}
