/*
 * Shows a one-button alert about a failed store connection and tells the caller when it closes.
 */
package dialogs

import android.app.Activity
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.zenrolio.foundation.android.userinteraction.R

/**
 * Tells the user that the store could not be reached.
 */
object ConnectionErrorDialog {
    /**
     * dismissListener runs on any dismissal, by the OK button or by cancelling, because it is set
     * on the dialog and not on the button.
     */
    fun show(
        activity: Activity,
        themeResId: Int,
        isDarkTheme: Boolean,
        isVibrationEnabled: Boolean,
        isSoundEnabled: Boolean,
        dismissListener: () -> Unit
    ) {
        // Wrapping the activity with themeResId styles the dialog with that theme rather than the
        // activity's own.
        AlertDialog.Builder(ContextThemeWrapper(activity, themeResId))
            .setTitle(R.string.connection_error_title)
            .setMessage(R.string.connection_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { dismissListener() }
            .show()
    }
}
