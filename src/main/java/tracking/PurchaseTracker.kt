package tracking

/**
 * Takes the purchase screen's vibration and sound settings and its button clicks; it gives no
 * feedback for either.
 */
class PurchaseTracker {
    fun setup(isVibrationEnabled: Boolean, isSoundEnabled: Boolean) {
    }

    fun onButtonClick() {
    }
}
