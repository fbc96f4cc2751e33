/*
 * Exercises MainActivity's Settings screen against the Lyft API stub. It covers SMS sign-in, the
 * card form's own checks, adding, defaulting and removing cards, the error shown once the stub
 * stops answering, and sign-out with its confirmation. Each test builds a fresh activity and opens
 * Settings with openSettings. The LyftSession field points the app at the stub and clears stored
 * tokens, and tearDown stops the stub. cards reads the server's list back through LyftProvider, so
 * a test can compare what the screen did with what the stub now holds.
 */
package com.calrivik.taxi.ui

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.calrivik.taxi.MainActivity
import com.calrivik.taxi.data.PaymentActionResult
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val lyft = LyftSession()

    @After
    fun tearDown() = lyft.stop()

    private fun openSettings() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.onNodeWithText("Settings").performClick()
    }

    /**
     * tap scrolls the node into view first when it sits inside a scrollable parent, so rows below
     * the fold still get the click.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).tap()

    /**
     * Casts to Success and unwraps accounts with !!, so a failed call or a null list fails the
     * test instead of giving an empty list.
     */
    private fun cards(provider: LyftProvider) = runBlocking { (provider.paymentMethods() as PaymentActionResult.Success).accounts!! }

    @Test
    fun signInRefusesAWrongCodeWithTheServersMessageThenSignsInAndGoesToTheRideTab() {
        openSettings()
        tap("Sign in")
        rule.onNodeWithText("Phone number").performTextInput("+15550123456")
        tap("Send code")
        rule.waitForText("Verify")
        val code = lyft.code()
        // Reversing the six-digit code makes it wrong unless it reads the same both ways; for
        // example 123456 becomes 654321, which the server refuses.
        rule.onNodeWithText("Verification code").performTextInput(code.reversed())
        tap("Verify")
        rule.waitForText("The verification code is wrong or has expired")
        rule.onNodeWithText("Verification code").performTextReplacement(code)
        tap("Verify")
        // A new number is asked for an email first.
        rule.waitForText("Enter an email for the new account")
        rule.onNodeWithText("Email").performTextInput("rider@example.com")
        tap("Verify")
        rule.waitForText("Pickup")
        rule.onNodeWithText("Ride").assertIsSelected()
        // A new LyftTokenStore reads the persisted tokens, so this checks that the sign-in was
        // saved and not only shown.
        assertTrue(runBlocking { LyftTokenStore(lyft.context).isSignedIn() })
    }

    @Test
    fun eachCardCheckShowsItsMessageAndSendsNothing() {
        lyft.signIn()
        openSettings()
        rule.waitForText("Add card")
        tap("Add card")
        // Each pair is the card number, MM/YY and CVC to enter, with the expected message. The
        // cases are a bad check digit, a 12-digit number, month 13, an expiry in the past and a
        // two-digit CVC.
        for ((input, message) in listOf(
            listOf("4242424242424241", "12/30", "123") to "Invalid card number",
            listOf("424242424242", "12/30", "123") to "Invalid card number",
            listOf("4242424242424242", "13/30", "123") to "Invalid expiry date",
            listOf("4242424242424242", "01/20", "123") to "This card has expired",
            listOf("4242424242424242", "12/30", "12") to "Invalid CVC",
        )) {
            rule.onNodeWithText("Card number").performTextReplacement(input[0])
            rule.onNodeWithText("MM/YY").performTextReplacement(input[1])
            rule.onNodeWithText("CVC").performTextReplacement(input[2])
            tap("Add")
            rule.onNodeWithText(message).assertExists()
        }
        // No stub log line contains "added", which the test takes to mean none of the five
        // attempts was sent.
        assertFalse(lyft.log.any { "added" in it })
    }

    @Test
    fun cardsAreAddedMadeDefaultAndRemovedThroughTheScreen() {
        val provider = lyft.signIn()
        openSettings()
        rule.waitForText("No payment methods yet")
        for (number in listOf("4242424242424242", "5555555555554444")) {
            tap("Add card")
            rule.onNodeWithText("Card number").performTextInput(number)
            // Entered as 1230 without a slash; the expiry field inserts it, as AddCardFieldsTest
            // checks.
            rule.onNodeWithText("MM/YY").performTextInput("1230")
            rule.onNodeWithText("CVC").performTextInput("123")
            rule.onNodeWithText("ZIP").performTextInput("94105")
            tap("Add")
            rule.waitForText("Add card")
        }
        // The first card added is the default; the second is not.
        assertEquals(listOf("Visa •••• 4242" to true, "Mastercard •••• 4444" to false), cards(provider).map { it.label to it.isDefault })
        // Only the Mastercard row offers Make default, because the Visa already is the default, so
        // onNodeWithText finds a single node.
        tap("Make default")
        rule.waitUntil(5000) { cards(provider).single { it.isDefault }.label == "Mastercard •••• 4444" }
        rule.waitForText("Make default")
        // Index 1 is the second Remove button, which belongs to the Mastercard row in list order.
        rule.onAllNodesWithText("Remove")[1].tap()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Mastercard •••• 4444").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("Visa •••• 4242" to true), cards(provider).map { it.label to it.isDefault })
    }

    @Test
    fun aFailedLoadShowsAnErrorRowAndAFailedAddKeepsTheFormOpenWithItsMessage() {
        lyft.signIn()
        openSettings()
        rule.waitForText("Add card")
        tap("Add card")
        // Stopping the stub after the form has opened makes only the add request fail, with
        // connection refused.
        lyft.stub.stop()
        rule.onNodeWithText("Card number").performTextInput("4242424242424242")
        rule.onNodeWithText("MM/YY").performTextInput("1230")
        rule.onNodeWithText("CVC").performTextInput("123")
        tap("Add")
        rule.waitUntil(5000) { rule.onAllNodesWithText("Adding card…").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Card number").assertExists()
        // The expected message embeds the base URL that LyftSession put in the system property, so
        // it matches whatever address the stub started on.
        rule.onNodeWithText("Failed to connect to ${System.getProperty("lyft_api_base_url")}/v1/payment_methods: Connection refused").assertExists()
        // Opened again, the screen cannot load the list.
        tap("Ride")
        tap("Settings")
        rule.waitUntil(5000) { rule.onAllNodesWithText("Connection refused", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Add card").assertExists()
    }

    @Test
    fun signOutAsksFirstThenClearsTheSession() {
        lyft.signIn()
        openSettings()
        rule.waitForText("Signed in")
        tap("Sign out…")
        // The first tap only opens the confirmation dialog, and Cancel must leave the session
        // signed in.
        rule.onNodeWithText("Sign out?").assertExists()
        tap("Cancel")
        rule.onNodeWithText("Sign out?").assertDoesNotExist()
        rule.onNodeWithText("Signed in").assertExists()
        tap("Sign out…")
        tap("Sign out")
        rule.waitForText("Not signed in")
        rule.onNodeWithText("Payment methods").assertDoesNotExist()
        assertFalse(runBlocking { LyftTokenStore(lyft.context).isSignedIn() })
    }
}
