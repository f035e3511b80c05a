package app.tracking

import android.app.Activity

/**
 * Follows the main screen's purchase updates. It has nothing to record beyond the usage events
 * that the purchase screen logs.
 */
class PurchaseTracker {
    fun start(activity: Activity) {
    }

    fun onPurchaseUpdated() {
    }
}
