/*
 * Exercises the provider's sign-in, quotes, booking, payment cards, ride data and token refresh
 * against a LyftApiStub built with each test instance. The stub's reported messages are captured
 * so the texted code can be read back. setUp points the client at the stub, initialises LyftAuth
 * and clears stored tokens; tearDown stops the stub and clears both system properties. Most tests
 * first call signedIn, which saves tokens for a fresh number so that a new LyftProvider acts for
 * that account.
 */
package com.calrivik.taxi.network.lyft

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.calrivik.stubs.LyftApiStub
import com.calrivik.taxi.data.AddCardResult
import com.calrivik.taxi.data.BookingResult
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.LatLng
import com.calrivik.taxi.data.NewCard
import com.calrivik.taxi.data.PaymentActionResult
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.data.RideStatus
import com.calrivik.taxi.data.RideStatusResult
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.R
import com.calrivik.taxi.provider.QuoteRepository
import com.calrivik.taxi.ui.ProductTiers
import com.calrivik.taxi.ui.RideEstimate
import com.calrivik.taxi.ui.fetchRideData
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LyftProviderTest {
    /**
     * Each message the stub reports is appended here, and sendCode reads the newest one to find
     * the code.
     */
    private val log = Collections.synchronizedList(mutableListOf<String>())
    private val stub = LyftApiStub { log += it }.start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val tokens = LyftTokenStore(context)
    /**
     * The park lies about 5 km from the ferry and the airport about 19 km, the gap that the
     * distance test relies on.
     */
    private val ferry = Place("Ferry Building", null, LatLng(37.7955, -122.3937))
    private val park = Place("Dolores Park", null, LatLng(37.7596, -122.4269))
    private val airport = Place("SFO", null, LatLng(37.6213, -122.3790))
    private val visa = NewCard(12, 2099, "4242424242424242", "123", "94105")

    @Before
    fun setUp() = runBlocking {
        System.setProperty("lyft_api_base_url", stub.baseUrl)
        LyftAuth.init(context)
        tokens.clear()
    }

    @After
    fun tearDown() {
        stub.stop()
        System.clearProperty("lyft_api_base_url")
        System.clearProperty("lyft_dry_run")
    }

    /**
     * listOfNotNull drops the email and confirm pairs when email is null, so one helper builds
     * both the request that draws an email challenge and the one that completes sign-in.
     */
    private fun form(phone: String, code: String, session: String, email: String?) = LyftAuth.formEncode(
        *listOfNotNull("grant_type" to "urn:lyft:oauth2:grant_type:phone", "phone_number" to phone, "phone_code" to code,
            "login_session_uuid" to session, email?.let { "email" to it }, email?.let { "confirm" to "true" }).toTypedArray()
    )

    private suspend fun sendCode(phone: String): String {
        // A null error means the code went out; the stub's newest message then holds "code"
        // followed by six digits, which are returned.
        assertEquals(null, LyftAuth.requestSmsCode(phone).error)
        return Regex("code (\\d{6})").find(log.last())!!.groupValues[1]
    }

    /** Signs a new account in and returns a provider acting for it. */
    private suspend fun signedIn(): LyftProvider {
        // The random seven-digit suffix gives each call a different number except by chance, so
        // each test signs up its own account.
        val phone = "+1555" + (1000000..9999999).random()
        tokens.save(LyftAuth.tokenCall(form(phone, sendCode(phone), UUID.randomUUID().toString(), "rider@example.com")))
        return LyftProvider(context)
    }

    @Test
    fun signInFailsWithAWrongCodeAndStoresTokensWithTheRightOne() = runBlocking {
        val code = sendCode("+15550100")
        val session = UUID.randomUUID().toString()
        // Only the last digit changes, by adding 1 modulo 10: the code 123459 becomes 123450.
        val wrong = code.dropLast(1) + (code.last() - '0' + 1) % 10
        assertEquals("invalid_grant", LyftAuth.tokenCall(form("+15550100", wrong, session, null)).error)
        // A new number is asked for an email before it gets tokens.
        assertEquals("email", LyftAuth.tokenCall(form("+15550100", code, session, null)).challenges.single().identifier)
        // With email and confirm added, the same code and session complete the grant, and the
        // saved result signs the store in.
        tokens.save(LyftAuth.tokenCall(form("+15550100", code, session, "rider@example.com")))
        assertTrue(tokens.isSignedIn())
        val provider = LyftProvider(context)
        assertTrue(provider.quotes(ferry, park) is QuoteResult.Success)
        provider.signOut()
        assertEquals(QuoteResult.NotSignedIn, provider.quotes(ferry, park))
    }

    @Test
    fun quotesGrowWithDistanceAndARefreshKeepsThePurchaseSession() = runBlocking {
        signedIn()
        // QuoteRepository works from the context and returns a map keyed by Provider; the first
        // quote of each result is compared by its low fare.
        val near = QuoteRepository.quotes(context, ferry, park)[Provider.LYFT] as QuoteResult.Success
        val far = QuoteRepository.quotes(context, ferry, airport)[Provider.LYFT] as QuoteResult.Success
        assertTrue(near.quotes.first().fareLowMinor < far.quotes.first().fareLowMinor)
        assertTrue(far.quotes.all { it.costTokenExpiryMs!! > System.currentTimeMillis() })
        // refresh is handed the earlier result and must keep its purchase session while returning
        // new cost tokens.
        val refreshed = QuoteRepository.refresh(context, ferry, airport, mapOf(Provider.LYFT to far))[Provider.LYFT] as QuoteResult.Success
        assertEquals(far.purchaseSessionId, refreshed.purchaseSessionId)
        assertNotEquals(far.quotes.first().costToken, refreshed.quotes.first().costToken)
        // Offers the server no longer knows fall back to fresh quotes in a new session.
        val gone = QuoteResult.Success(emptyList(), "gone", "gone")
        val fresh = QuoteRepository.refresh(context, ferry, airport, mapOf(Provider.LYFT to gone))[Provider.LYFT] as QuoteResult.Success
        assertNotEquals("gone", fresh.purchaseSessionId)
    }

    @Test
    fun aBookedRideIsFoundAndCanBeCancelled() = runBlocking {
        val provider = signedIn()
        // single() requires the new card to be the only charge account, and that account is then
        // used to book.
        val account = (provider.addCard(visa, false) as AddCardResult.Success).accounts!!.single()
        val quote = (provider.quotes(ferry, airport) as QuoteResult.Success).quotes.first()
        val rideId = (provider.createRide(quote, ferry, airport, account) as BookingResult.Created).rideId!!
        val active = (provider.activeRide() as RideStatusResult.Active).ride
        assertEquals(rideId to RideStatus.PENDING, active.rideId to active.status)
        assertEquals(rideId, (provider.rideById(rideId) as RideStatusResult.Active).ride.rideId)
        assertEquals(RideStatus.CANCELED, (provider.cancel(rideId) as RideStatusResult.Active).ride.status)
        assertEquals(RideStatusResult.None, provider.activeRide())
    }

    @Test
    fun noRideIsBookedOnAnUnknownCardOrInADryRun() = runBlocking {
        val provider = signedIn()
        val account = (provider.addCard(visa, false) as AddCardResult.Success).accounts!!.single()
        val quote = (provider.quotes(ferry, park) as QuoteResult.Success).quotes.first()
        // pm_elsewhere was never added for this account, so booking on it returns Unsupported.
        assertEquals(BookingResult.Unsupported, provider.createRide(quote, ferry, park, ChargeAccount("pm_elsewhere", "Visa •••• 1111", true)))
        // With lyft_dry_run set, createRide answers DryRun and activeRide shows that no ride was
        // made; tearDown clears the property.
        System.setProperty("lyft_dry_run", "true")
        assertTrue(provider.createRide(quote, ferry, park, account) is BookingResult.DryRun)
        assertEquals(RideStatusResult.None, provider.activeRide())
    }

    @Test
    fun cardsAreAddedMadeDefaultAndRemoved() = runBlocking {
        val provider = signedIn()
        provider.addCard(visa, false)
        val both = (provider.addCard(NewCard(1, 2098, "5555555555554444", "321", "10001"), true) as AddCardResult.Success).accounts!!
        // The card added with the second argument true becomes the default, and each label ends
        // with the card's last four digits.
        assertEquals(listOf("Visa •••• 4242" to false, "Mastercard •••• 4444" to true), both.map { it.label to it.isDefault })
        val visaFirst = (provider.setDefaultPaymentMethod(both[0].id) as PaymentActionResult.Success).accounts!!
        assertEquals(listOf(true, false), visaFirst.map { it.isDefault })
        val left = (provider.removePaymentMethod(both[0].id) as PaymentActionResult.Success).accounts!!
        assertEquals(listOf("Mastercard •••• 4444" to true), left.map { it.label to it.isDefault })
        // Changing the last digit of the test number makes it fail validation, and the message is
        // compared word for word.
        assertEquals(AddCardResult.Failed("The card number is not valid"), provider.addCard(visa.copy(number = "4242424242424241"), false))
    }

    @Test
    fun anEnteredCardPrintsNeitherItsNumberNorItsCode() {
        val printed = visa.toString()
        // The full number and "cvc=123" must be absent; only a masked form ending in the last four
        // digits may appear.
        assertFalse(printed, printed.contains(visa.number) || printed.contains("cvc=${visa.cvc}"))
        assertTrue(printed, printed.contains("number=••••4242"))
    }

    @Test
    fun rideDataHoldsEachTypesPickupTimeAtTheDevice() = runBlocking {
        val provider = signedIn()
        val loading = mutableStateOf(true)
        val error = mutableStateOf<String?>(null)
        val products = mutableStateOf<ProductTiers?>(null)
        val (pickup, priority) = List(2) { mutableStateOf<RideEstimate?>(null) }
        fetchRideData(provider, loading, products, pickup, priority, error)
        // Before any location is granted or simulated, fetchRideData stops with the no_location
        // message and loading set to false.
        assertEquals(context.getString(R.string.no_location) to false, error.value to loading.value)
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Granting fine location and simulating a GPS fix at the ferry gives the second
        // fetchRideData call a device position.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = ferry.location.latitude
            longitude = ferry.location.longitude
            time = System.currentTimeMillis()
        })
        fetchRideData(provider, loading, products, pickup, priority, error)
        assertEquals(listOf("Lyft", "Lyft XL", "Lux"), products.value!!.tiers.map { it.displayName })
        assertEquals(null, error.value)
        // The priority estimate must arrive no later than the standard pickup.
        assertTrue(pickup.value!!.etaSeconds >= priority.value!!.etaSeconds)
    }

    @Test
    fun anExpiredTokenIsRefreshedBeforeACall() = runBlocking {
        val provider = signedIn()
        // An access token "stale" with expiresIn 0 counts as expired at once, so paymentMethods
        // must refresh it before calling.
        tokens.save(LyftAuthResult(accessToken = "stale", expiresIn = 0))
        assertTrue(provider.paymentMethods() is PaymentActionResult.Success)
        assertNotEquals("stale", tokens.accessToken())
        assertFalse(tokens.isExpired())
    }
}
