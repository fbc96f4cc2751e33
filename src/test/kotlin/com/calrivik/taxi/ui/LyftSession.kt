package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.calrivik.stubs.LyftApiStub
import com.calrivik.taxi.data.AddCardResult
import com.calrivik.taxi.data.BookingResult
import com.calrivik.taxi.data.LatLng
import com.calrivik.taxi.data.NewCard
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.network.lyft.LyftAuth
import com.calrivik.taxi.network.lyft.LyftProvider
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.runBlocking

/** The Lyft stand-in for a test, the app pointed at it and signed out; it keeps what it logs. */
class LyftSession {
    /**
     * The list is synchronized because the stub's callback may run off the test thread.
     */
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val stub = LyftApiStub { log += it }.start()
    val context: Context = ApplicationProvider.getApplicationContext()

    init {
        // This is set before the app makes any request. stop clears it so that a later test does
        // not reach a stopped stub.
        System.setProperty("lyft_api_base_url", stub.baseUrl)
        LyftAuth.init(context)
        // Every session starts signed out.
        runBlocking { LyftTokenStore(context).clear() }
    }

    /** The verification code the stand-in texted last. */
    fun code(): String = Regex("code (\\d{6})").findAll(log.joinToString("\n")).last().groupValues[1]

    /** Signs a new account in as the sign-in screen does and returns a client acting for it. */
    fun signIn(): LyftProvider = runBlocking {
        // A random number makes a new account each time, which is why the form also carries an
        // email and confirm.
        val phone = "+1555" + (1000000..9999999).random()
        LyftAuth.requestSmsCode(phone)
        val form = LyftAuth.formEncode(
            "grant_type" to "urn:lyft:oauth2:grant_type:phone", "phone_number" to phone, "phone_code" to code(),
            "login_session_uuid" to UUID.randomUUID().toString(), "email" to "rider@example.com", "confirm" to "true",
        )
        // The tokens are saved where the app reads its session, so screens and providers built
        // later act signed in.
        LyftTokenStore(context).save(LyftAuth.tokenCall(form))
        LyftProvider(context)
    }

    /** Books a ride across San Francisco for a signed-in account and returns its id. */
    fun bookRide(provider: LyftProvider): String = runBlocking {
        // The year 2099 keeps the card from expiring. A new account holds only this card, hence
        // single.
        val account = (provider.addCard(NewCard(12, 2099, "4242424242424242", "123", "94105"), false) as AddCardResult.Success).accounts!!.single()
        val from = Place("Ferry Building", null, LatLng(37.7955, -122.3937))
        val to = Place("SFO", null, LatLng(37.6213, -122.3790))
        val quote = (provider.quotes(from, to) as QuoteResult.Success).quotes.first()
        (provider.createRide(quote, from, to, account) as BookingResult.Created).rideId!!
    }

    fun stop() {
        stub.stop()
        System.clearProperty("lyft_api_base_url")
    }
}

/** Waits, as the app's background work runs, until a node shows [text]. */
fun ComposeTestRule.waitForText(text: String, millis: Long = 5000) =
    waitUntil(millis) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** Taps the node, scrolled into view first when it sits in a scrolling list, as a user does. */
fun SemanticsNodeInteraction.tap() = apply {
    // performScrollTo fails on a node with no scrolling ancestor, so it runs only when one is
    // found.
    if (generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }) performScrollTo()
}.performClick()
