package tracking

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import com.zenrolio.foundation.android.ApplicationDelegateBase

/**
 * Answers a tap on the feedback screen with a short vibration and a click sound, each only when
 * configured on.
 */
class FeedbackStateTracker {
    private var isVibrationEnabled = false
    private var isSoundEnabled = false

    fun configure(isVibrationEnabled: Boolean, isSoundEnabled: Boolean) {
        this.isVibrationEnabled = isVibrationEnabled
        this.isSoundEnabled = isSoundEnabled
    }

    fun track() {
        val context = ApplicationDelegateBase.getInstance()
        if (isVibrationEnabled) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(20)
        }
        if (isSoundEnabled) {
            (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
        }
    }
}
