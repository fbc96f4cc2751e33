/*
 * Calls IconsKt's composables and helpers directly, passing currentComposer and integer masks,
 * inside Robolectric activities with native graphics; the file-wide suppression lets the tests
 * reach internal members. The tests click a button built by ButtonContent and check that an icon
 * redraws a new tint without its caller recomposing. They also measure a sized cursor handle's box
 * and find an AppScaffold's title, content and back control.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.LocalContentColor
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The counter is never reset and is shared by every test in the file, so the tint test compares it
 * against a snapshot, not a fixed count.
 */
private var dotRuns = 0

/** The icon's caller: it reads nothing, so it skips when the tint changes. */
@Composable
private fun Dot() {
    // Counting before the icon call records each run of Dot itself; the "dot" tag is how
    // centrePixel finds the icon.
    dotRuns++
    IconsKt.IconMyLocation_iJQMabo(Modifier.testTag("dot"), 0L, currentComposer, 0)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconsKtTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun buttonRestartClassComposesAButtonThatClicks() {
        var clicks = 0
        // The Text call is wrapped as a tracked composable lambda with key 1 and passed to
        // ButtonContent as its content.
        val label = composableLambdaInstance(1, true) { _: Any?, c: Composer, _: Int ->
            IconsKt.Text__4IGK_g("Go", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
        } as ComposableLambdaImpl
        activity().setContent {
            // Shape, colors, elevation, border and padding left to their defaults, as callers pass them.
            ButtonContent({ clicks++ }, null, true, null, null, null, null, label, 0, 0b11111000)
                .invoke(currentComposer, 0)
        }
        // The click on the node showing "Go" has to reach the lambda handed to ButtonContent, so
        // clicks becomes 1.
        rule.onNodeWithText("Go").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun iconRecomposesOnItsOwnThroughItsRestartClass() {
        val tint = mutableStateOf(Color.Red)
        val activity = activity()
        activity.setContent {
            // tint.value is read here, so a change invalidates this lambda, which then provides
            // the new colour to the icon.
            CompositionLocalProvider(LocalContentColor provides tint.value) { Dot() }
        }
        rule.waitForIdle()
        assertEquals(Color.Red.toArgb(), centrePixel(activity))
        val runs = dotRuns
        tint.value = Color.Blue
        rule.waitForIdle()
        assertEquals(Color.Blue.toArgb(), centrePixel(activity))
        // The new tint was drawn without the caller composing again: the icon's scope restarted alone.
        assertEquals(runs, dotRuns)
    }

    @Test
    fun sizedCursorHandleBuildsItsBoxNode() {
        // DpSize(40.dp, 48.dp) packed as compiled code holds it.
        val size = (40f.toRawBits().toLong() shl 32) or (48f.toRawBits().toLong() and 0xFFFFFFFFL)
        activity().setContent { IconsKtExternalSyntheticLambda0(size, Modifier.testTag("handle")).invoke(currentComposer, 0) }
        val bounds = rule.onNodeWithTag("handle").fetchSemanticsNode().size
        val density = rule.onNodeWithTag("handle").fetchSemanticsNode().layoutInfo.density.density
        // Bounds are in pixels, so dividing by the node's density and rounding gives back 40 and
        // 48 dp.
        assertEquals(40, Math.round(bounds.width / density))
        assertEquals(48, Math.round(bounds.height / density))
    }

    @Test
    fun appScaffoldShowsTitleBackButtonAndContent() {
        var backs = 0
        val body = composableLambdaInstance(3, true) { _: Any?, c: Composer, _: Int ->
            IconsKt.Text__4IGK_g("Screen body", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
        }
        activity().setContent {
            // Only title, onClick and content given: the other arguments left to their defaults.
            IconsKt.AppScaffold("Rides", null, { backs++ }, null, null, body, null, null, null, null, null, currentComposer, 0, 0b11111011010)
        }
        rule.onNodeWithText("Rides").assertExists()
        rule.onNodeWithText("Screen body").assertExists()
        // The back control is found by its content description, and clicking it must call the
        // lambda passed to AppScaffold exactly once.
        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, backs)
    }

    /**
     * Draws the whole decor view into a new bitmap and reads the pixel at the centre of the "dot"
     * node's root bounds, used directly as bitmap coordinates.
     */
    private fun centrePixel(activity: ComponentActivity): Int {
        val bounds = rule.onNodeWithTag("dot").fetchSemanticsNode().boundsInRoot
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(bounds.center.x.toInt(), bounds.center.y.toInt())
    }
}
