/*
 * Drives RideScreen and the Lyft booking flow in a 360 by 800 dp window. The geocoder is shadowed
 * by GeocoderStub, map tiles come from a local server stub, and the device is placed at the Ferry
 * Building. Tests cover a full booking that starts RideTrackingService, delayed place search, the
 * timed refresh of quotes, a refused booking, and a dry run that sends nothing. HTTP and geocoding
 * finish outside Compose's idling, so waitFor polls the tree while advancing the main clock frame
 * by frame. Some tests turn autoAdvance off to step time by exact amounts.
 */
package com.calrivik.taxi.ui

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.calrivik.stubs.GeocoderStub
import com.calrivik.stubs.TileServerStub
import com.calrivik.taxi.MainActivity
import com.calrivik.taxi.data.AddCardResult
import com.calrivik.taxi.data.LatLng
import com.calrivik.taxi.data.NewCard
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.network.lyft.LyftProvider
import com.calrivik.taxi.notifications.RideTrackingService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [GeocoderStub::class])
class RideScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Field initialisers run before setUp, so every test starts with the base URL set and the
     * token store cleared.
     */
    private val lyft = LyftSession()
    private val tiles = TileServerStub().start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        System.setProperty("map_tile_url", tiles.urlTemplate)
        // The device stands at the Ferry Building.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The location fix carries the current time.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = 37.7956
            it.longitude = -122.3935
            it.time = System.currentTimeMillis()
        })
    }

    @After
    fun tearDown() {
        lyft.stop()
        tiles.stop()
        // lyft_dry_run is cleared too because one test sets it.
        listOf("map_tile_url", "lyft_dry_run").forEach(System::clearProperty)
    }

    /** Signs a new rider in on the stand-in, with a Visa card. */
    private fun signInWithACard() = runBlocking {
        // check throws if the card is not added, stopping the test during setup.
        check(lyft.signIn().addCard(NewCard(12, 2099, "4242424242424242", "123", "94105"), true) is AddCardResult.Success)
    }

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { MaterialTheme { content() } }
    }

    /**
     * Matches only editable nodes, so the same text shown elsewhere, such as in a suggestion, is
     * not picked.
     */
    private fun field(label: String) = rule.onNode(hasText(label) and hasSetTextAction())

    /**
     * Counts matching nodes instead of asserting, so 0 means absent.
     */
    private fun shown(text: String, substring: Boolean = false) =
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().size

    /** Lets the app run (HTTP and the geocoder answer outside Compose's idling) until [text] shows. */
    private fun waitFor(text: String, substring: Boolean = false) {
        // Ten seconds of wall-clock time, apart from the main clock, which this loop advances
        // itself.
        val end = System.currentTimeMillis() + 10_000
        while (shown(text, substring) == 0) {
            check(System.currentTimeMillis() < end) { "\"$text\" is not shown" }
            // Advancing a frame lets recomposition and delays on the main clock proceed even with
            // autoAdvance off; the sleep gives background threads time to answer.
            rule.mainClock.advanceTimeByFrame()
            Thread.sleep(10)
        }
    }

    private fun tap(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).tap()
    }

    @Test
    fun aRideIsBookedBetweenTwoChosenPlaces() {
        signInWithACard()
        show { RideScreen(mutableStateOf(null)) }
        waitFor("Current location")
        // Pickup starts as the current location, so it is cleared before typing.
        field("Pickup").performTextClearance()
        field("Pickup").performTextInput("ferry")
        tap("Ferry Building")
        field("Destination").performTextInput("dolores")
        tap("Dolores Park")
        // One card a ride type, the cheapest tagged.
        waitFor("Lux")
        rule.onNodeWithText("Best price").assertExists()
        rule.onNodeWithText("4 min away · 4 seats").assertExists()
        tap("Lyft XL")
        tap("Visa •••• 4242")
        tap("Book")
        tap("Book with Lyft")
        waitFor("Ride booked.")
        // The booked ride's id is taken from the stub's log line for the Lyft XL ride.
        val rideId = lyft.log.firstNotNullOf { Regex("ride (\\S+) booked: Lyft XL").find(it)?.groupValues?.get(1) }
        // Tracking starts: the tracking service follows the ride booked.
        val tracking = shadowOf(app).nextStartedService
        // Class name and ride id are compared as one pair, so a failure shows both.
        assertEquals(RideTrackingService::class.java.name to rideId, tracking.component?.className to tracking.getStringExtra(MainActivity.EXTRA_RIDE_ID))
    }

    @Test
    fun suggestionsWaitForAPauseInTypingAndAChosenPlaceIsNotSearchedAgain() {
        show { RideScreen(mutableStateOf(null)) }
        waitFor("Current location")
        // With autoAdvance off, time moves only through advanceTimeBy and waitFor, so the pause in
        // typing can be measured exactly.
        rule.mainClock.autoAdvance = false
        field("Destination").performTextInput("dol")
        rule.mainClock.advanceTimeBy(250)
        // Typing on within the pause starts it over.
        field("Destination").performTextInput("ores")
        rule.mainClock.advanceTimeBy(250)
        // At this point 500 ms have passed since "dol" but only 250 ms since "ores", and nothing
        // is found yet, so the wait restarted with the second input.
        assertEquals(1, shown("Searching…"))
        assertEquals(0, shown("Dolores Park"))
        // Another 100 ms makes 350 ms since the last input, past the pause; waitFor then steps
        // frames until results arrive.
        rule.mainClock.advanceTimeBy(100)
        waitFor("Mission Dolores")
        tap("Dolores Park")
        // 400 ms for any search the chosen text might set off.
        rule.mainClock.advanceTimeBy(400)
        // The field now holds the chosen place's name: focusing it again searches nothing.
        field("Destination").performClick()
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(0, shown("Searching…"))
        // Only the chosen name, in the field, is shown, and no other suggestion comes back.
        assertEquals(listOf(0, 1), listOf(shown("Mission Dolores"), shown("Dolores Park")))
    }

    @Test
    fun quotesAreRefreshedThirtySecondsBeforeTheirCostTokensExpire() {
        signInWithACard()
        show { RideScreen(mutableStateOf(null)) }
        waitFor("Current location")
        field("Destination").performTextInput("dolores")
        tap("Dolores Park")
        waitFor("Best price")
        // The stand-in's cost tokens last five minutes. Signed out, a refresh finds no quotes.
        runBlocking { LyftTokenStore(app).clear() }
        rule.mainClock.autoAdvance = false
        // Thirty seconds before a five-minute expiry is 270 s, so at 265 s no refresh should have
        // started.
        rule.mainClock.advanceTimeBy(265_000)
        // Time for a refresh, had one started, to come back.
        repeat(100) {
            rule.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        // The first quotes are still shown and no sign-in message has appeared.
        assertEquals(listOf(1, 0), listOf(shown("Best price"), shown("Sign in to Lyft first.")))
        // Ten more seconds reach 275 s, past the 270 s refresh point.
        rule.mainClock.advanceTimeBy(10_000)
        waitFor("Sign in to Lyft first.")
    }

    /** Opens the booking flow of a fresh Lyft quote from the Ferry Building to Dolores Park. */
    private fun showBookingFlow() {
        val ferry = Place("Ferry Building", null, LatLng(37.7955, -122.3937))
        val park = Place("Dolores Park", null, LatLng(37.7596, -122.4269))
        // A new LyftProvider fetches the quote using the tokens saved by the test's sign-in.
        val quote = runBlocking { (LyftProvider(app).quotes(ferry, park) as QuoteResult.Success).quotes.first() }
        // LyftBookingFlow is called through LyftBookingKt with the current composer and flags 0
        // passed explicitly.
        show { LyftBookingKt.LyftBookingFlow(LyftBookingRequest(quote, ferry, park, null), {}, currentComposer, 0) }
        tap("Book")
        tap("Book with Lyft")
    }

    @Test
    fun aFailedBookingShowsItsMessage() {
        // A ride already in progress: the stand-in books no other.
        lyft.bookRide(lyft.signIn())
        // The flow books as the account just signed in, whose earlier ride is still in progress.
        showBookingFlow()
        waitFor("You already have a ride in progress")
    }

    @Test
    fun aDryRunShowsTheRequestItDidNotSend() {
        signInWithACard()
        // Set after sign-in and before the flow opens, so it applies to this booking.
        System.setProperty("lyft_dry_run", "true")
        showBookingFlow()
        waitFor("The request was not sent.")
        // The shown request body holds the ride_type field exactly once.
        assertEquals(1, shown("\"ride_type\":\"lyft\"", substring = true))
        // No stub log line starts with "ride ", the prefix of the booking line read in
        // aRideIsBookedBetweenTwoChosenPlaces, so nothing was booked.
        assertFalse(lyft.log.any { it.startsWith("ride ") })
    }
}
