/*
 * Drives RideTrackingService end to end against the Lyft API stub. A ride is booked and the
 * service is started with its id. The test then follows the service's notification from a loading
 * text, to the ride's first status, to the cancelled state. Once the service has stopped itself,
 * the notification's content intent is launched into MainActivity, which should land on the
 * tracking screen showing the same status. Network answers arrive off the main thread while the
 * service's updates run on the looper's clock, so the until helper mixes real sleeps with looper
 * idling.
 */
package com.calrivik.taxi.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.calrivik.taxi.MainActivity
import com.calrivik.taxi.ui.LyftSession
import com.calrivik.taxi.ui.waitForText
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RideTrackingServiceTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val lyft = LyftSession()

    @After
    fun tearDown() = lyft.stop()

    /**
     * Reads the notification's body text. Any null along the chain gives null, so a missing
     * notification fails the comparison instead of throwing.
     */
    private fun text(notification: Notification?) = notification?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Runs the main looper, its clock and real time together until [done]. */
    private fun until(done: () -> Boolean) {
        // 200 rounds of a 50 ms sleep plus 100 ms of looper time allow about ten seconds of real
        // time before the test fails.
        repeat(200) {
            if (done()) return
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        error("Timed out")
    }

    @Test
    fun postsAndUpdatesTheRidesStatusUntilItEndsAndItsTapOpensTracking() {
        val provider = lyft.signIn()
        val rideId = lyft.bookRide(provider)
        val intent = Intent(lyft.context, RideTrackingService::class.java).putExtra(MainActivity.EXTRA_RIDE_ID, rideId)
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1, so the service posts
        // its foreground notification before any answer arrives.
        val service = Robolectric.buildService(RideTrackingService::class.java, intent).create().startCommand(0, 1).get()
        val notifications = shadowOf(lyft.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("Loading ride…", text(shadowOf(service).lastForegroundNotification))
        // The test expects the service's notification under id 1, and the first status from the
        // stub replaces the loading text there.
        until { text(notifications.getNotification(1)) == "Finding a driver" }
        runBlocking { provider.cancel(rideId) }
        until { text(notifications.getNotification(1)) == "Ride cancelled" }
        // Waiting until the service has stopped itself makes the cancelled notification the last
        // one posted before its content intent is read.
        until { shadowOf(service).isStoppedBySelf }
        // Its tap opens MainActivity on the ride's tracking screen.
        val open = shadowOf(notifications.getNotification(1).contentIntent).savedIntent
        assertTrue(open.component!!.className == MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, open).setup()
        rule.waitForText("Ride tracking")
        rule.waitForText("Ride cancelled")
    }
}
