/*
 * Each invocation looks up the view with this id in the activity, and requireViewById throws
 * IllegalArgumentException when no such view exists.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat

internal class ActivityViewProvider3(private val activity: Activity, @IdRes private val viewId: Int) :
    () -> View {
    override fun invoke(): View {
        return ActivityCompat.requireViewById<View>(activity, viewId)
    }
}
