package com.calrivik.taxi

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.calrivik.stubs.GeocoderStub
import com.calrivik.stubs.LyftApiStub
import com.calrivik.stubs.TileServerStub
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command: launches MainActivity under Robolectric, runs the steps of the system
 * property `steps` (separated by `;`: `tap:TEXT`, `tap:TEXT#N` for the N-th of several, `type:LABEL=VALUE`,
 * `clear:LABEL`, `back`, `wait:MILLIS`; `{code}` stands for the verification code the Lyft stand-in texted last),
 * prints the texts on the screen after the launch and after each step, and writes the final
 * screen to target/screen.png. The geocoder answers from GeocoderStub's places, and the device is at
 * the system property `device_location` ("latitude,longitude", the Ferry Building when unset).
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="tap:Settings"
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [GeocoderStub::class])
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        // The stand-ins of stubs/ start before the launch, each setting the system property that
        // points the app at it.
        // {code} in a step stands for the verification code the Lyft stand-in texted last.
        var code = ""
        // Every logged message is scanned, and a later code overwrites the earlier one.
        val lyft = LyftApiStub { println("LyftApiStub: $it"); Regex("code (\\d+)").find(it)?.let { m -> code = m.groupValues[1] } }
        System.setProperty("lyft_api_base_url", lyft.start().baseUrl)
        System.setProperty("map_tile_url", TileServerStub().start().urlTemplate)
        // "37.7955,-122.3937" gives 37.7955 and -122.3937. A single value throws, extra values are
        // ignored, and non-numbers throw NumberFormatException.
        val (latitude, longitude) = System.getProperty("device_location", "37.7955,-122.3937").split(',').map { it.trim().toDouble() }
        val app = RuntimeEnvironment.getApplication() as Application
        // Granted before launch, so the app can read the location without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        printScreen("launch")
        // Steps are trimmed and blanks dropped, so a trailing ';' is harmless. With no steps
        // property, only the launch screen is printed.
        for (step in System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // {code} is replaced when the step runs, so a step after the text arrived gets the
            // newest code. Only the first ':' splits, so an argument may hold more colons.
            val arg = step.substringAfter(':').replace("{code}", code)
            // In tap:TEXT#N, N counts from 1, so #1 is index 0. Without '#', onNodeWithText needs
            // exactly one match. A step's text cannot itself hold '#'. In type, the first '=' ends
            // the label, so a value may hold '='.
            when (step.substringBefore(':')) {
                "tap" -> (if ('#' in arg) rule.onAllNodesWithText(arg.substringBefore('#'))[arg.substringAfter('#').toInt() - 1] else rule.onNodeWithText(arg))
                    .apply { if (inList()) performScrollTo() }.performClick()
                "type" -> rule.onNode(hasText(arg.substringBefore('=')) and hasSetTextAction())
                    .performTextInput(arg.substringAfter('='))
                "clear" -> rule.onNode(hasText(arg) and hasSetTextAction()).performTextClearance()
                "back" -> rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
                "wait" -> repeat(arg.toInt() / 100) {
                    // Each 100 ms round sleeps for real so background threads run, then moves the
                    // main looper and the Compose clock on by the same 100 ms. For example,
                    // wait:250 makes two rounds, and anything under 100 makes none.
                    Thread.sleep(100)
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                    rule.mainClock.advanceTimeBy(100)
                }
                else -> error("Unknown step: $step")
            }
            printScreen(step)
        }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and PNG is lossless, so the quality of
        // 100 has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/screen.png")
    }

    /** Whether the node sits in a scrolling list, where a user scrolls it into view before tapping it. */
    private fun SemanticsNodeInteraction.inList() =
        generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }

    /** Prints each text on the screen, a field's value after its label, and marks selected items. */
    private fun printScreen(after: String) {
        println("== after $after")
        // Matches both plain texts and text fields.
        val shown = SemanticsMatcher("shows text") {
            SemanticsProperties.Text in it.config || SemanticsProperties.EditableText in it.config
        }
        for (node in rule.onAllNodes(shown).fetchSemanticsNodes()) {
            val config = node.config
            // Text holds a list, joined with spaces. It is empty for a field with no label.
            val text = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ")
            val value = config.getOrNull(SemanticsProperties.EditableText)?.let { " = \"$it\"" }.orEmpty()
            val selected = if (config.getOrNull(SemanticsProperties.Selected) == true) " [selected]" else ""
            println("  $text$value$selected")
        }
    }
}
