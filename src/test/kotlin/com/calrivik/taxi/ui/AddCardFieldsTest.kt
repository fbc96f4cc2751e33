/*
 * Composes AddCardFieldsContent on its own with state holders passed in, so the expiry field's
 * input handling can be read straight from its state.
 */
package com.calrivik.taxi.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddCardFieldsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun expiryInputIsFormattedAsMonthSlashYear() {
        val expiry = mutableStateOf("")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The string passed second is displayed, which the next assertion checks; the
            // remaining states start empty, false or null.
            AddCardFieldsContent(false, "declined", mutableStateOf(""), expiry, mutableStateOf(""),
                mutableStateOf(""), mutableStateOf(false), mutableStateOf(null))
        }
        rule.onNodeWithText("declined").assertExists()
        // Typing 1a2/29 keeps only the digits 1229 and puts the slash back after the month, which
        // gives 12/29.
        rule.onNodeWithText("MM/YY").performTextInput("1a2/29")
        assertEquals("12/29", expiry.value)
    }
}
