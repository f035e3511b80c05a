/*
 * The sealed base of all feedback stages, each exposing a title string resource.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcelable
import androidx.annotation.StringRes

sealed class TitledStage(
    @StringRes open val stageTitleRes: Int,
) : Parcelable
