package rensazo.eggtimer.eggtimerflutter.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import rensazo.eggtimer.R
import rensazo.eggtimer.eggtimerflutter.EggTimer
import rensazo.eggtimer.eggtimerflutter.MainActivity
import rensazo.eggtimer.eggtimerflutter.alarm.AlarmPlayer
import rensazo.eggtimer.eggtimerflutter.alarm.TimerPreferences
import rensazo.eggtimer.eggtimerflutter.alarm.VibrationHelper

class TimerService : Service(), EggTimer.TimerListener {
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var countdown: EggTimer? = null
    private var body: String? = null

    private var vibrationEnabled: Boolean = true
    private var background: Boolean = false


    /**
     * Displays a persistent notification in the status bar and starts the service
     * in the foreground.
     *
     * @param title The title of the notification.
     * @param text  The body text of the notification.
     */

    private fun showForegroundNotification(title: String, text: String?) {
        val intent = Intent(this, MainActivity::class.java)
        // Tapping the notification opens MainActivity in a new task, clearing any activities
        // already in it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        var notification: Notification? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The title doubles as the channel id, so each distinct title gets its own
                // channel; the channel is silent, and the alarm sound comes from AlarmPlayer.
                val notificationChannel =
                    NotificationChannel(title, title, NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.setSound(null, null)
                notificationChannel.description = title
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        notificationBuilder = NotificationCompat.Builder(this, title)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentIntent(pendingIntent)

        // Title and text are set here only below Android N; from N on, text appears once onTick
        // sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            notificationBuilder?.setContentTitle(title)
            notificationBuilder?.setContentText(text + " ")
        }
        // Id 101 matches the notify() in onTick, so each tick replaces this foreground
        // notification.
        startForeground(
            101,
            if (notificationBuilder != null) notificationBuilder?.build() else notification
        )
    }

    /**
     * Callback method invoked when the timer finishes its count.
     * Updates shared preferences to indicate that the timer is no longer running.
     */
    override fun onFinished() {
        TimerPreferences.INSTANCE.saveBoolean(applicationContext, "running", false)
    }

    /**
     * Called periodically by the EggTimer during a countdown, allowing the service to update
     * the notification with the time remaining. This method also updates shared preferences
     * to reflect the current time left.
     *
     * @param millisUntilFinished Milliseconds remaining until the timer completes.
     */

    override fun onTick(millisUntilFinished: Long) {
        // Truncated to whole seconds: 612345 ms becomes 612000, and after the offset 12000 is
        // shown and stored.
        val millisUntilFinishedModified = (millisUntilFinished / 1000) * 1000
        // Shown and stored time is offset by ten minutes (600000 ms)
        notificationBuilder?.setContentText(body + "  " + EggTimer.Companion.formatTime(millisUntilFinishedModified - 600000))
        println("??!millisUntilFinished = [$millisUntilFinishedModified]")
        // Without a foreground notification the builder and manager are null, so only the
        // preference below is written.
        notificationManager?.notify(101, notificationBuilder?.build())
        TimerPreferences.INSTANCE.saveLong(
            applicationContext,
            "time_info",
            millisUntilFinishedModified - 600000
        )
    }

    /**
     * Callback method to update running state preference based on the running status of the timer.
     *
     * @param isRunning Indicates whether the timer is currently running.
     */
    override fun onRunningChanged(isRunning: Boolean) {
        TimerPreferences.INSTANCE.saveBoolean(applicationContext, "running", isRunning)
    }


    override fun onTenMinutesLeft() {
        TimerPreferences.INSTANCE.saveBoolean(applicationContext, "alarm_on", true)

        // The vibration extra from the latest start command decides this; the alarm sound always
        // starts.
        if (vibrationEnabled) {
            VibrationHelper.start(applicationContext)
        }

        AlarmPlayer.start()
    }

    override fun onDestroy() {
        if (countdown != null) {
            countdown?.reset()
            countdown = null
        }
        // This also removes the notification; running is cleared even if the timer never finished.
        stopForeground(true)
        notificationManager?.cancelAll()
        TimerPreferences.INSTANCE.saveBoolean(applicationContext, "running", false)
        super.onDestroy()
    }

    /**
     * Handles the service startup process. Extracts the timer duration and status notification details
     * from the provided intent, initializes the countdown timer, and starts a foreground service
     * if specified. This method is called each time the service is started via an intent.
     *
     * @param intent The Intent supplied to start the service, containing timer and display settings.
     * @param flags Additional data about this start request, providing insight into how the service was started.
     * @param startId A unique integer representing this specific request to start.
     * @return An integer indicating how the service should behave if it is killed by the system.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A missing duration extra gives 0 ms; vibration defaults to on and background to off.
        val seconds = intent.getIntExtra("start_foreground", 0)
        val title = intent.getStringExtra("title")
        body = intent.getStringExtra("body")

        vibrationEnabled = intent.getBooleanExtra("vibration", true)
        background = intent.getBooleanExtra("BACKGROUND", false)

        // Each start command resets the running EggTimer, builds a new one and keeps it in
        // countdown for onDestroy to reset.
        countdown?.reset()
        EggTimer(seconds.toLong(), this).apply {
            countdown = this
            startAndNotify()
        }

        // Foreground mode needs both the BACKGROUND flag and a title; otherwise no notification is
        // shown.
        if (background && title != null) {
            showForegroundNotification(title, body)
        }

        // Command the system not to recreate the service after it's been killed.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
