/*
 * Drives the ride tracking and current ride screens under Robolectric, with a session from
 * LyftSession and the Compose UI checked against ride state read back from the provider. A test
 * signs in and books a ride through the provider, then launches MainActivity itself, with or
 * without a ride id extra. tearDown stops the session after every test.
 */
package com.calrivik.taxi.ui

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.calrivik.taxi.MainActivity
import com.calrivik.taxi.data.RideStatus
import com.calrivik.taxi.data.RideStatusResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RideTrackingTest {
    /**
     * An empty compose rule sets no content of its own, so its finders search whatever the
     * activity started by launch() composes.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val lyft = LyftSession()

    @After
    fun tearDown() = lyft.stop()

    /**
     * With no argument the extra is still put, holding null; the current-ride test launches this
     * way and reaches the ride through the tab instead.
     */
    private fun launch(rideId: String? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(lyft.context, MainActivity::class.java).putExtra(MainActivity.EXTRA_RIDE_ID, rideId))
            .setup().get()

    @Test
    fun trackingScreenFollowsTheRideDialsTheDriverAndCancelsOnceConfirmed() {
        val provider = lyft.signIn()
        val rideId = lyft.bookRide(provider)
        val activity = launch(rideId)
        rule.waitForText("Finding a driver")
        rule.onNodeWithText("Ride tracking").assertExists()
        // The stand-in matches a driver ten seconds after the booking.
        rule.waitForText("Your driver is on the way", 20_000)
        // The driver is read from the provider so the checks below hold for whichever driver the
        // server assigned; the cast fails the test if the result is not Active.
        val driver = (runBlocking { provider.rideById(rideId) } as RideStatusResult.Active).ride.driver!!
        rule.onNodeWithText(driver.displayName).assertExists()
        rule.onNodeWithText("★ %.1f".format(driver.rating)).assertExists()
        rule.onNodeWithText("min away", substring = true).assertExists()
        rule.onNodeWithContentDescription("Call the driver").tap()
        // The tap must have started a dial intent carrying the driver's own number as a tel: URI.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:${driver.phoneNumber}", dial.action to dial.dataString)
        rule.onNodeWithText("Cancel ride").tap()
        // Keep ride must close the confirmation without cancelling, so the dialog is gone and
        // Cancel ride is still there for the second, confirmed attempt.
        rule.onNodeWithText("Keep ride").tap()
        rule.onNodeWithText("Cancel this ride?").assertDoesNotExist()
        rule.onNodeWithText("Cancel ride").tap()
        rule.onNodeWithText("Yes, cancel").tap()
        rule.waitForText("Ride cancelled")
        rule.onNodeWithText("Cancel ride").assertDoesNotExist()
        // A cancelled ride is still returned as Active by rideById, with its status set to
        // CANCELED.
        assertEquals(RideStatus.CANCELED, (runBlocking { provider.rideById(rideId) } as RideStatusResult.Active).ride.status)
        // Tracking started the tracking service for the ride.
        assertEquals(rideId, shadowOf(lyft.context as Application).nextStartedService.getStringExtra(MainActivity.EXTRA_RIDE_ID))
    }

    @Test
    fun currentRideTabShowsTheRideUntilItEndsThenTheNoRideText() {
        val provider = lyft.signIn()
        val rideId = lyft.bookRide(provider)
        launch()
        rule.onNodeWithText("Current ride").tap()
        rule.waitForText("Finding a driver")
        rule.onNodeWithText("Cancel ride").assertExists()
        // The ride is cancelled behind the UI's back, so the tab has to notice the change by
        // itself within ten seconds.
        runBlocking { provider.cancel(rideId) }
        rule.waitForText("No current ride", 10_000)
    }

    @Test
    fun trackingWithoutASessionShowsItsError() {
        // No signIn here, so loading fails and the screen shows the provider's error after its own
        // prefix.
        launch("r1")
        rule.waitForText("Could not load the ride: Sign in to Lyft first.")
    }
}
