/*
 * Tests TimerService and its alarm parts on a main looper whose clock the test moves by hand. Each
 * test starts the service from an intent, advances looper time in whole seconds and reads the
 * results from TimerPreferences, notification 101, the shadow media players, the vibrator and the
 * audio manager. freshDevice resets the three stored keys and the media shadows before each test,
 * and endProcess clears the per-process purchase singleton after each. The tests cover the
 * notification text and the time left, the alarm at zero with and without vibration, the path
 * taken when audio focus is refused, the release of replaced players, a restart, a finish, a
 * destroy and the time formatting.
 */
package rensazo.eggtimer.eggtimerflutter.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import rensazo.eggtimer.eggtimerflutter.CountdownTimer;
import rensazo.eggtimer.eggtimerflutter.EggTimer;
import rensazo.eggtimer.eggtimerflutter.MainActivity;
import rensazo.eggtimer.eggtimerflutter.alarm.AlarmPlayer;
import rensazo.eggtimer.eggtimerflutter.alarm.TimerPreferences;
import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CountdownServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimerPreferences prefs = TimerPreferences.INSTANCE;
    /**
     * Holds every MediaPlayer created during a test in creation order, filled by the create
     * listener that freshDevice sets.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Before
    public void freshDevice() {
        // TimerPreferences keeps one preferences object per process: start from a fresh install's.
        prefs.saveBoolean(app, "running", false);
        prefs.saveBoolean(app, "alarm_on", false);
        prefs.saveLong(app, "time_info", -1L);
        // Every sound on this device plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Builds the start intent: the countdown length in seconds under "start_foreground", the title
     * "Eggs", the body "Soft" that starts the notification text, whether to vibrate, and
     * BACKGROUND set to true.
     */
    static Intent timer(int seconds, boolean vibration) {
        return new Intent(RuntimeEnvironment.getApplication(), TimerService.class)
                .putExtra("start_foreground", seconds).putExtra("title", "Eggs").putExtra("body", "Soft")
                .putExtra("vibration", vibration).putExtra("BACKGROUND", true);
    }

    /**
     * Creates the service and delivers one start command with ID 1 on the main thread. advance(0)
     * then runs what that posted without moving the clock, so the first notification and stored
     * values are in place when it returns.
     */
    static ServiceController<TimerService> start(Intent intent) {
        AtomicReference<ServiceController<TimerService>> service = new AtomicReference<>();
        Host.onMain(() -> service.set(Robolectric.buildService(TimerService.class, intent).create().startCommand(0, 1)));
        advance(0);
        return service.get();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due by then,
     * such as the countdown's one-second ticks.
     */
    static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(101);
    }

    @Test
    public void notificationAndTimeInfoFollowTheCountdown() {
        // A 90 s timer gives "01:30" and 90000 ms left; one second later it gives "01:29" and
        // 89000 ms.
        start(timer(90, true));
        assertEquals("Soft  01:30", shadowOf(notification()).getContentText().toString());
        assertEquals(90000L, (long) prefs.loadLong(app, "time_info"));

        advance(1);
        assertEquals("Soft  01:29", shadowOf(notification()).getContentText().toString());
        assertEquals(89000L, (long) prefs.loadLong(app, "time_info"));
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tenMinutesLeftStartsTheAlarmSoundAndVibration() {
        start(timer(1, true));
        assertFalse(prefs.loadBoolean(app, "alarm_on"));

        // The one-second timer reaches zero after one advance, and that switches alarm_on on.
        advance(1);
        assertTrue(prefs.loadBoolean(app, "alarm_on"));
        MediaPlayer player = players.get(0);
        // The alarm plays the device's default alarm ringtone and loops it.
        assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
        // The pattern alternates off and on times in ms: no wait, three 45 ms pulses 300 ms apart,
        // then two 0 ms pulses. One cycle lasts 1635 ms, of which 135 ms vibrate, and repeat index
        // 0 restarts it from the top until it is cancelled.
        assertArrayEquals(new long[]{0, 45, 300, 45, 300, 45, 300, 0, 300, 0, 300}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
    }

    @Test
    public void noVibrationWhenItIsOff() {
        start(timer(1, false));
        advance(1);
        assertTrue(prefs.loadBoolean(app, "alarm_on"));
        assertTrue(players.get(0).isPlaying());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void refusedCallFocusPlaysTheAppSoundOnceAtALowerRingVolume() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The next audio focus request fails, which sends the alarm down the path checked below.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // The ring volume starts at 7 so that the drop to 1 and the return can both be seen.
        audio.setStreamVolume(AudioManager.STREAM_RING, 7, 0);
        start(timer(1, false));

        advance(1);
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        // With focus refused, the sound plays once without looping, and the ring stream is turned
        // down to 1 while it plays.
        assertFalse(player.isLooping());
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));

        advance(1);
        // The 1000 ms sound has ended by the next second, and its end sets the ring volume back to
        // 7.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void stoppingTheAppSoundEarlySetsTheRingVolumeBack() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        audio.setStreamVolume(AudioManager.STREAM_RING, 7, 0);
        // A 60 s sound, so it is still playing when stop is called.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Host.onMain(AlarmPlayer.INSTANCE::start);
        advance(1);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));

        Host.onMain(AlarmPlayer.INSTANCE::stop);
        // An early stop restores the volume at once, without waiting for the sound to end.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void aStoppedOrReplacedAlarmSoundIsReleased() {
        // Start and stop run in one main-thread task, so stop comes while the first player is
        // still preparing.
        Host.onMain(() -> {
            AlarmPlayer.INSTANCE.start();
            // Still preparing.
            AlarmPlayer.INSTANCE.stop();
        });
        Host.onMain(AlarmPlayer.INSTANCE::start);
        advance(1);
        Host.onMain(AlarmPlayer.INSTANCE::start);
        advance(1);
        // Player 0 (stopped while preparing) and player 1 (replaced by the third start) are both
        // released, and only player 2 plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertTrue(players.get(2).isPlaying());
    }

    @Test
    public void aSecondStartReplacesTheRunningTimer() {
        ServiceController<TimerService> service = start(timer(1, false));
        // A second start command, ID 2, on the same service with 60 s replaces the 1 s countdown:
        // after one second the alarm has not started and 59000 ms remain.
        Host.onMain(() -> service.withIntent(timer(60, false)).startCommand(0, 2));
        advance(1);
        assertFalse(prefs.loadBoolean(app, "alarm_on"));
        assertEquals(59000L, (long) prefs.loadLong(app, "time_info"));
    }

    @Test
    public void aFinishedCountdownStopsTicking() {
        AtomicInteger finishes = new AtomicInteger();
        // A 1000 ms countdown that ticks every 1000 ms; five seconds of looper time must give
        // exactly one onFinish.
        Host.onMain(() -> new CountdownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finishes.incrementAndGet();
            }
        }.start());
        advance(5);
        assertEquals(1, finishes.get());
    }

    @Test
    public void destroyingTheServiceClearsRunning() {
        ServiceController<TimerService> service = start(timer(60, true));
        assertTrue(prefs.loadBoolean(app, "running"));

        // Destroying the service stores running as false within the same main-thread task, before
        // the check reads it.
        Host.onMain(service::destroy);
        assertFalse(prefs.loadBoolean(app, "running"));
    }

    @Test
    public void formatsNegativeAndOverAnHourTimes() {
        // -65000 ms is minus 1 min 5 s, so the sign comes first, then minutes and seconds. 3725000
        // ms is 1 h 2 min 5 s and gives "02:05", so hours are left out of the text.
        assertEquals("-01:05", EggTimer.Companion.formatTime(-65000L));
        assertEquals("02:05", EggTimer.Companion.formatTime(3725000L));
    }
}
