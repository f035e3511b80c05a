package tracking

/**
 * Feedback on the purchase screen's buttons. The purchase config carries no vibration or sound
 * setting, so there is none to give.
 */
class PurchaseTracker {
    fun setup(isVibrationEnabled: Boolean, isSoundEnabled: Boolean) {
    }

    fun onButtonClick() {
    }
}
