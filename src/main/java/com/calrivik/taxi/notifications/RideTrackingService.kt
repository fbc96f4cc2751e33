/*
 * A started foreground service runs one polling coroutine per start. onStartCommand posts a
 * loading notification, cancels any earlier poll and launches follow. follow rewrites the
 * notification's text with each status; when polling ends it leaves the foreground and stops the
 * service. onDestroy cancels the main-thread scope that holds the coroutines.
 */
package com.calrivik.taxi.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.calrivik.taxi.MainActivity
import com.calrivik.taxi.R
import com.calrivik.taxi.data.RideStatus
import com.calrivik.taxi.data.RideStatusResult
import com.calrivik.taxi.network.lyft.LyftProvider
import com.calrivik.taxi.ui.words
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Follows one ride in the foreground: its notification shows the ride's status as the Lyft client
 * reports it, asked every five seconds, and a tap on it opens the ride's tracking screen
 * (MainActivity with [MainActivity.EXTRA_RIDE_ID]). It stops once the ride has ended.
 */
class RideTrackingService : Service() {
    private val scope = MainScope()
    private var following: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val rideId = intent?.getStringExtra(MainActivity.EXTRA_RIDE_ID).orEmpty()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, getString(R.string.ride_tracking), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        // The service is started through startForegroundService, so it must go foreground before
        // the first lookup. The loading text fills the notification until a status arrives.
        ServiceCompat.startForeground(
            this, NOTIFICATION_ID, notification(rideId, getString(R.string.tracking_loading)), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
        )
        // A new start, for the same ride or another, replaces the running poll, so only one loop
        // writes the single notification id.
        following?.cancel()
        following = scope.launch { follow(rideId) }
        // If the process dies, the system restarts the service with this same intent, so the ride
        // id is followed again.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private suspend fun follow(rideId: String) {
        val provider = LyftProvider(this)
        // Leaving the loop on None or Unsupported removes the notification; only an ended ride
        // switches this to DETACH.
        var end = ServiceCompat.STOP_FOREGROUND_REMOVE
        while (true) {
            val result = provider.rideById(rideId)
            if (result is RideStatusResult.Active) {
                val status = result.ride.status
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification(rideId, getString(status.words())))
                // An ended ride's notification stays, with its last status.
                if (status == RideStatus.DROPPED_OFF || status == RideStatus.CANCELED) {
                    end = ServiceCompat.STOP_FOREGROUND_DETACH
                    break
                }
            } else if (result !is RideStatusResult.Failed) {
                break
            }
            delay(5000)
        }
        ServiceCompat.stopForeground(this, end)
        stopSelf()
    }

    private fun notification(rideId: String, status: String): Notification {
        // With these flags a running MainActivity gets onNewIntent instead of a second copy on
        // top, and that sets its tracked ride.
        val open = Intent(this, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_RIDE_ID, rideId)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose ride id extra is replaced by the latest one.
        return NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(getString(R.string.provider_lyft))
            .setContentText(status)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
    }

    companion object {
        private const val CHANNEL = "ride_tracking"
        private const val NOTIFICATION_ID = 1

        /** Starts following ride [rideId] (a booked or tracked ride). */
        fun start(context: Context, rideId: String?) {
            // A null rideId reaches onStartCommand as an empty string, through orEmpty.
            ContextCompat.startForegroundService(context, Intent(context, RideTrackingService::class.java).putExtra(MainActivity.EXTRA_RIDE_ID, rideId))
        }
    }
}
