package com.zenrolio.foundation.android.debug

/**
 * The debug menu's items. The menu is on only in debug builds, which turn isEnabled on.
 */
object DebugMenu {
    class Category(val name: String, val isExpanded: Boolean = false)

    class Item(val category: Category, val title: String, val summary: String, val onClick: (Any?, Any?) -> Unit)

    var isEnabled = false

    val items = mutableListOf<Item>()

    fun addItem(category: Category, title: String, summary: String, onClick: (Any?, Any?) -> Unit) {
        items.add(Item(category, title, summary, onClick))
    }
}
