/*
 * Plays the alarm sound through one shared MediaPlayer on the alarm stream. start() clears any
 * earlier player and builds a new one, and playAlarm chooses its sound from the result of the
 * focus requests. The player is then prepared asynchronously and starts once ready. If voice-call
 * or ring focus is refused, the ring volume is lowered and the bundled fallback sound is played;
 * that volume is set back when playback completes or at stop(). All state lives in the object's
 * fields, and stop() releases the player and abandons focus.
 */
package rensazo.eggtimer.eggtimerflutter.alarm

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import com.zenrolio.foundation.android.ApplicationDelegateBase
import rensazo.eggtimer.R

object AlarmPlayer {
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Passed to every focus request and abandoned in stop(), which nulls it, so start() must
     * create a new one before requesting focus.
     */
    private var focusListener: AudioFocusListener? = AudioFocusListener()

    private var audioManager: AudioManager? = null

    /**
     * Marks the current player as released so that stop() never releases it twice; it is also set
     * when setup in start() throws.
     */
    private var released = false

    private val requestIds: HashSet<Int> = HashSet()

    /**
     * When true, the bundled beep plays once; otherwise the default alarm sound loops.
     */
    private var useBeep = false

    /**
     * Non-null only between lowerVolume and the restore of the original volume.
     */
    private var volumeRestorer: VolumeRestorer? = null

    private enum class AlarmOutcome {
        LOWERED,
        RING_OR_CALL_FAILED
    }

    fun start() {
        val context: Context = ApplicationDelegateBase.getInstance()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Returns while requestIds holds any entry, but audioManager is refreshed first.
        if (requestIds.size != 0) {
            return
        }
        // An earlier alarm's player is stopped and released before a new one replaces it, and
        // the focus listener that stop() drops is made anew.
        stop()
        focusListener = AudioFocusListener()
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_ALARM)
        released = false
        try {
            playAlarm(context)
            // Any throw from playAlarm, including from loadFallbackSound, lands in the catch,
            // which releases the player without playing.
            mediaPlayer?.setOnPreparedListener(MediaPlayer::start)
            mediaPlayer?.prepareAsync()
        } catch (throwable: Throwable) {
            mediaPlayer?.release()
            released = true
        }
    }

    fun stop() {
        requestIds.clear()
        // A player that is still playing is stopped; any player not yet released, also one still
        // preparing or already stopped, is released, and a lowered volume is set back.
        if (mediaPlayer != null && !released) {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.let { volumeRestorer?.onCompletion(it) }
            mediaPlayer?.release()
            released = true
        }
        mediaPlayer = null
        if (audioManager != null) {
            audioManager?.abandonAudioFocus(focusListener)
            focusListener = null
        }
    }

    private class VolumeRestorer(private val streamType: Int, private val volume: Int) : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {
            audioManager?.setStreamVolume(streamType, volume, 0)
            // Cleared so that a later stop() does not apply the stored volume a second time.
            volumeRestorer = null
        }
    }

    private fun defaultAlarmUri(): Uri {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
    }

    private fun lowerVolume(streamType: Int) {
        val originalVolume = audioManager?.getStreamVolume(streamType) ?: return
        // The volume is cut to a fifth and truncated: 7 gives 1.4, so 1; 4 gives 0.8, so 0.
        val reducedVolume = (originalVolume * 0.2).toInt()
        audioManager?.setStreamVolume(streamType, reducedVolume, 0)
        volumeRestorer = VolumeRestorer(streamType, originalVolume)
        mediaPlayer?.setOnCompletionListener(volumeRestorer)
    }

    // Focus must be granted for the voice call and ring streams; the others are requested without checking.
    private fun requestFocus(): AlarmOutcome {
        // The check short-circuits, so ring focus is never requested when voice-call focus is
        // refused.
        if (requestAudioFocus(AudioManager.STREAM_VOICE_CALL) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED ||
            requestAudioFocus(AudioManager.STREAM_RING) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return AlarmOutcome.RING_OR_CALL_FAILED
        }

        requestAudioFocus(AudioManager.STREAM_MUSIC)
        requestAudioFocus(AudioManager.STREAM_ALARM)
        requestAudioFocus(AudioManager.STREAM_NOTIFICATION)
        requestAudioFocus(AudioManager.STREAM_SYSTEM)
        requestAudioFocus(AudioManager.USE_DEFAULT_STREAM_TYPE)
        requestAudioFocus(AudioManager.STREAM_DTMF)

        return AlarmOutcome.LOWERED
    }

    private fun requestAudioFocus(streamType: Int): Int? {
        // Returns null when audioManager is unset, which requestFocus treats as not granted.
        return audioManager?.requestAudioFocus(focusListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
    }

    private fun playAlarm(context: Context) {
        when (requestFocus()) {
            AlarmOutcome.LOWERED -> {
                try {
                    if (!useBeep) {
                        mediaPlayer?.setDataSource(context, defaultAlarmUri())
                    } else {
                        val afd = context.resources.openRawResourceFd(R.raw.beep)
                        mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        afd.close()
                    }
                } catch (throwable: Throwable) {
                    loadFallbackSound(context)
                }
                // A looping player never completes, so a VolumeRestorer only fires on completion
                // for the beep.
                mediaPlayer?.isLooping = !useBeep
            }
            AlarmOutcome.RING_OR_CALL_FAILED -> {
                lowerVolume(AudioManager.STREAM_RING)
                loadFallbackSound(context)
            }
        }
    }

    private fun loadFallbackSound(context: Context) {
        val afd = context.resources.openRawResourceFd(R.raw.custom_alarm_sound)
        mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()
    }

    private class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Only a permanent loss stops playback; the player stays unreleased until stop() runs.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager?.abandonAudioFocus(this)
                if (mediaPlayer != null) {
                    mediaPlayer?.stop()
                }
            }
        }
    }
}
