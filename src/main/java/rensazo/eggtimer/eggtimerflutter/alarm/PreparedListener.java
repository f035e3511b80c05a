/*
 * Adapts a Kotlin one-argument function to MediaPlayer.OnPreparedListener, handing each prepared
 * player to that function.
 */
package rensazo.eggtimer.eggtimerflutter.alarm;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function1;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final Function1 callback;

    PreparedListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        callback.invoke(player);
    }
}
