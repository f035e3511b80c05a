/*
 * A RecyclerView with the horizontal scrollbar turned off whose adapter removal is deferred:
 * passing null detaches the adapter 300 ms later through postDelayed, while a non-null adapter is
 * set at once.
 */
package com.zenrolio.foundation.android.userinteraction.preference

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

internal class PreferencesRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle,
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isHorizontalScrollBarEnabled = false
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter != null) {
            super.setAdapter(adapter)
        } else {
            postDelayed({ super.setAdapter(null) }, 300)
        }
    }
}
