/*
 * Reads the application's context from ApplicationDelegateBase on each access instead of holding
 * it.
 */
package app.context

import android.content.Context
import com.zenrolio.foundation.android.ApplicationDelegateBase

/**
 * Gives the application's context.
 */
class ApplicationContextProvider {
    val context: Context
        get() = ApplicationDelegateBase.getInstance()
}
