/*
 * Renders RasterMap inside a Robolectric activity with native graphics, pointed at a local
 * TileServerStub through the map_tile_url system property. It polls until the tiles fetched over
 * HTTP are drawn, then checks pixel colours and the requested tile paths. It then animates the
 * camera and checks that the new centre and zoom fetch their own tiles.
 */
package com.calrivik.library.map

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import com.calrivik.stubs.TileServerStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RasterMapTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own running stub, which
     * stop() shuts afterwards along with the property that pointed the app at it.
     */
    private val tiles = TileServerStub().start()

    @After
    fun stop() {
        tiles.stop()
        System.clearProperty("map_tile_url")
    }

    /** Lets the app run (tiles arrive over HTTP, outside Compose's idling) until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            // After 10 seconds of polling, check throws IllegalStateException with "timed out".
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun drawsTheTilesAroundTheCameraAndFetchesNewOnesWhenItMoves() {
        System.setProperty("map_tile_url", tiles.urlTemplate)
        val camera = CameraState(CameraPosition(GeoPoint(0.0, 0.0), 2.0))
        lateinit var scope: CoroutineScope
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            scope = rememberCoroutineScope()
            // Called as the Ride screen calls it: compiled form, every optional argument left out.
            RasterMapKt.RasterMap(camera, Modifier.size(256.dp), null, null, null, null, null, null, currentComposer, 48, 508)
        }
        val view = activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val density = activity.resources.displayMetrics.density
        // At zoom 2 the four middle tiles of the world meet at the view's centre: look 4 dp either side.
        waitFor {
            view.draw(Canvas(picture))
            // The 256 dp map centres at 128 dp, and 116 + 8 × index gives 124 dp for index 1 and
            // 132 dp for index 2. Multiplying by density turns these into bitmap pixels.
            listOf(1 to 1, 2 to 1, 1 to 2, 2 to 2).all { (x, y) ->
                picture.getPixel(((116 + 8 * x) * density).toInt(), ((116 + 8 * y) * density).toInt()) == TileServerStub.colour(x, y)
            }
        }
        assertEquals(setOf("/2/1/1.png", "/2/2/1.png", "/2/1/2.png", "/2/2/2.png"), tiles.served.toSet())
        assertEquals(Projection(GeoPoint(0.0, 0.0), 2.0, 256f, 256f), camera.projection)

        // The animation runs in the composition's scope, and the waitForIdle after it lets the
        // test clock run out its 500 ms before the projection is read.
        rule.runOnIdle { scope.launch { camera.animateTo(CameraPosition(GeoPoint(90.0, 0.0), 3.0), 500) } }
        rule.waitForIdle()
        assertEquals(Projection(GeoPoint(90.0, 0.0), 3.0, 256f, 256f), camera.projection)
        // 90° east at zoom 3 is at 1536, 1024: tiles 5 and 6 across, 3 and 4 down.
        val moved = setOf("/3/5/3.png", "/3/6/3.png", "/3/5/4.png", "/3/6/4.png")
        waitFor { tiles.served.containsAll(moved) }
        // Keeping only zoom 3 paths checks that no tile beyond these four was fetched at the new
        // zoom.
        assertEquals(moved, tiles.served.filter { it.startsWith("/3/") }.toSet())
    }
}
