package rensazo.eggtimer.eggtimerflutter.alarm;

import android.media.MediaPlayer;

import kotlin.y.c.l;

/**
 * Forwards the prepared player unchanged to the callback given at construction.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final l callback;

    PreparedListener(l callback) {
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        callback.l(player);
    }
}
