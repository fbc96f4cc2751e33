/*
 * Checks that LyftBookingConfirmButton stays disabled while its text is null, and that once text
 * is set a click reaches the callback exactly once.
 */
package com.calrivik.taxi.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LyftBookingLambdaTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun confirmButtonBooksOnlyOnceThereIsSomethingToBook() {
        val text = mutableStateOf<String?>(null)
        var booked = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            LyftBookingConfirmButton(text.value) { booked++ }
        }
        // With null text the button is present but disabled, so no click can reach the callback.
        rule.onNodeWithText("Book").assertIsNotEnabled()
        // Setting the state recomposes the button as enabled, so the click that follows counts one
        // booking.
        text.value = "quote"
        rule.onNodeWithText("Book").performClick()
        assertEquals(1, booked)
    }
}
