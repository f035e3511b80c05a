package com.zenrolio.foundation.android.userinteraction.feedback

import com.zenrolio.foundation.android.ApplicationDelegateBase

/**
 * Remembers in the application settings that the user picked an issue on the feedback screen.
 */
class FeedbackPreferences {
    fun setIssueSelected(selected: Boolean) {
        ApplicationDelegateBase.getServices().setBoolean("FEEDBACK_ISSUE_SELECTED", selected)
    }
}
