/*
 * Composes RideScreenLambda34 directly with a colour and either a label string or a composable
 * content lambda. It checks that the label shows and that the content reads the colour as
 * LocalContentColor. The file-wide suppression allows use of the internal
 * composableLambdaInstance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.taxi.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RideScreenLambda34Test {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Color.value is a ULong; toLong keeps its bits for the Long the constructor takes.
     */
    private val green = Color(0xFF2E7D32).value.toLong()

    private fun compose(body: RideScreenLambda34) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { body(currentComposer, 0) }

    @Test
    fun tagShowsItsLabel() {
        compose(RideScreenLambda34(green, "Best price"))
        rule.onNodeWithText("Best price").assertExists()
    }

    @Test
    fun contentGetsTheTagColourAsContentColour() {
        var seen = Color.Unspecified
        // Key 2 with tracking on builds a composable lambda whose body records the content colour
        // it reads.
        val content = composableLambdaInstance(2, true) { c: Composer, _: Int -> seen = c.consume(LocalContentColor) }
        compose(RideScreenLambda34(green, content))
        // Letting composition run ensures seen has been set before the check.
        rule.waitForIdle()
        assertEquals(Color(0xFF2E7D32), seen)
    }
}
