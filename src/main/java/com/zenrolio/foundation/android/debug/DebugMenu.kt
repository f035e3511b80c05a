package com.zenrolio.foundation.android.debug

import android.provider.Settings
import com.zenrolio.foundation.android.ApplicationDelegateBase
import java.security.MessageDigest

/**
 * The debug menu's items. The menu is on only in debug builds, which turn isEnabled on.
 */
object DebugMenu {
    class Category(val name: String, val isExpanded: Boolean = false)

    class Item(val category: Category, val title: String, val summary: String, val onClick: (Any?, Any?) -> Unit)

    var isEnabled = false

    val items = mutableListOf<Item>()

    /** This device's id for the consent SDK's test devices: its ANDROID_ID's MD5, in upper-case hex. */
    val consentTestDeviceId: String
        get() {
            val androidId = Settings.Secure.getString(ApplicationDelegateBase.getInstance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            return MessageDigest.getInstance("MD5").digest(androidId.toByteArray()).joinToString("") { "%02X".format(it) }
        }

    fun addItem(category: Category, title: String, summary: String, onClick: (Any?, Any?) -> Unit) {
        items.add(Item(category, title, summary, onClick))
    }
}
