package com.zenrolio.foundation.android.userinteraction.purchase

/**
 * Posted on the event bus when a purchase is made from the purchase screen.
 */
data class PurchaseCompletedEvent(val placement: String)
