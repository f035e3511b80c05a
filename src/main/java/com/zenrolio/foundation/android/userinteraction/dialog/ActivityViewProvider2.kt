/*
 * Defers the lookup of a view by id until invocation, then returns it via requireViewById, which
 * throws IllegalArgumentException if the view is absent.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat

internal class ActivityViewProvider2(private val activity: Activity, @IdRes private val viewId: Int) :
    () -> View {
    override fun invoke(): View {
        return ActivityCompat.requireViewById<View>(activity, viewId)
    }
}
