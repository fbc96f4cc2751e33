/*
 * Launches MainActivity under Robolectric and checks which tab label is selected and which
 * screen's text shows after taps and Back presses. It also checks how far pushed and popped
 * screens are offset as they enter, that a ride id extra opens the tracking screen, and that a
 * message emitted on AppMessages appears. Back goes through the activity's OnBackPressedDispatcher
 * inside runOnIdle.
 */
package com.calrivik.taxi

import android.content.Intent
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.width
import androidx.test.core.app.ApplicationProvider
import com.calrivik.library.util.AppMessages
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainFrameTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * setup() takes the activity through its lifecycle to a resumed, visible state, and a null
     * intent leaves Robolectric to build the default one.
     */
    private fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    @Test
    fun launchShowsRideTabWithTheThreeLabels() {
        launch()
        rule.onNodeWithText("Ride").assertIsSelected()
        rule.onNodeWithText("Current ride").assertIsNotSelected()
        rule.onNodeWithText("Settings").assertIsNotSelected()
        // Pickup is text on the ride screen; this test and later ones use it to tell whether that
        // screen is showing.
        rule.onNodeWithText("Pickup").assertExists()
    }

    @Test
    fun tappingSettingsSelectsItAndShowsItsScreen() {
        val activity = launch()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Settings").assertIsSelected()
        rule.onNodeWithText("Ride").assertIsNotSelected()
        rule.onNodeWithText("Accounts").assertExists()
        rule.onNodeWithText("Pickup").assertDoesNotExist()
        // Tapping the item on top again pushes nothing, so one Back returns to the ride screen.
        rule.onNodeWithText("Settings").performClick()
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Pickup").assertExists()
    }

    @Test
    fun pushSlidesInFromTheRightAndBackFromTheLeftByATwelfth() {
        val activity = launch()
        // On a root 360 dp wide, a twelfth is 30 dp, so the pushed screen should first appear 30
        // dp to the right of Pickup's resting left edge.
        val twelfth = rule.onRoot().getUnclippedBoundsInRoot().width / 12
        val rest = rule.onNodeWithText("Pickup").getUnclippedBoundsInRoot().left
        // With auto-advance off, frames move only when the test advances the clock, so positions
        // can be read mid-transition.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Settings").performClick()
        // The clock stops at the first frame in which Accounts exists, so its left edge is read as
        // the push begins; the assertion allows 1 dp either way.
        rule.mainClock.advanceTimeUntil { rule.onAllNodesWithText("Accounts").fetchSemanticsNodes().isNotEmpty() }
        val pushed = rule.onNodeWithText("Accounts").getUnclippedBoundsInRoot().left
        assertEquals((rest + twelfth).value, pushed.value, 1f)
        // A full second lets the push finish before Back starts the pop, in which Pickup enters a
        // twelfth to the left.
        rule.mainClock.advanceTimeBy(1000)
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        rule.mainClock.advanceTimeUntil { rule.onAllNodesWithText("Pickup").fetchSemanticsNodes().isNotEmpty() }
        val popped = rule.onNodeWithText("Pickup").getUnclippedBoundsInRoot().left
        assertEquals((rest - twelfth).value, popped.value, 1f)
    }

    @Test
    fun pushedRidePopsOnBack() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val activity = launch(intent.putExtra(MainActivity.EXTRA_RIDE_ID, "r42"))
        rule.onNodeWithText("Ride tracking").assertExists()
        rule.onNodeWithText("Ride").assertIsNotSelected()
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Ride tracking").assertDoesNotExist()
        rule.onNodeWithText("Pickup").assertExists()
        rule.onNodeWithText("Ride").assertIsSelected()
    }

    @Test
    fun emittedMessageIsShown() {
        launch()
        // tryEmit fits the plain block that runOnIdle runs, where the suspending emit cannot be
        // called.
        rule.runOnIdle { AppMessages._messages.tryEmit("No connection") }
        rule.onNodeWithText("No connection").assertExists()
    }
}
