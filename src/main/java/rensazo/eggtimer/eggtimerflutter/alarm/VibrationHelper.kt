package rensazo.eggtimer.eggtimerflutter.alarm

import android.content.Context
import android.os.Vibrator

/**
 * One pattern cycle is three 45 ms pulses 300 ms apart, then 900 ms of silence (the 0 ms entries
 * add no vibration), 1635 ms in all. stop() before start() does nothing because vibrator is still
 * null.
 */
object VibrationHelper {
    private var vibrator: Vibrator? = null

    /**
     * Starts vibration using the vibrator provided by the context.
     * It uses a specific vibration pattern with a repeat parameter of 0
     * to keep the vibration going indefinitely until explicitly stopped.
     *
     * @param context The context used to get the Vibrator service.
     */
    fun start(context: Context) {
        // Initialize the vibrator from the system service
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Play the predefined vibration pattern
        playPattern()
    }

    /**
     * Plays a specific vibration pattern.
     * The pattern is an array of longs starting with a delay before starting the vibration,
     * then alternating between vibrating and being silent.
     * The '0' as the 'repeat' parameter in vibrate() indicates that the vibration will repeat
     * indefinitely starting at position 0 in the pattern.
     */
    private fun playPattern() {
        // Define the vibration pattern
        val pattern = longArrayOf(0, 45, 300, 45, 300, 45, 300, 0, 300, 0, 300)
        // Start the vibration with the defined pattern, repeating indefinitely from the start
        vibrator?.vibrate(pattern, 0)
    }

    /**
     * Stops the vibration immediately.
     * Cancels the current vibration pattern.
     */
    fun stop() {
        // Cancel the vibration
        vibrator?.cancel()
    }
}
