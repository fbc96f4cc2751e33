/*
 * Renders RideScreen with a pickup and a destination in a fixed 360 by 640 dp mdpi window, using
 * native graphics and map tiles from a local tile server stub. It then draws the decor view into a
 * bitmap. The centres of the two pin colours inside the map area are compared with Mercator
 * projections of the two places at zoom 15. The pins must sit the projected distance apart, and
 * their midpoint must fall on the view's horizontal centre.
 */
package com.calrivik.taxi.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.calrivik.library.map.Mercator
import com.calrivik.stubs.TileServerStub
import com.calrivik.taxi.data.BookingTrip
import com.calrivik.taxi.data.LatLng
import com.calrivik.taxi.data.Place
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class MapPinsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val tiles = TileServerStub().start()

    @After
    fun tearDown() {
        tiles.stop()
        System.clearProperty("map_tile_url")
    }

    /** The centre of the pixels of [color] in the 220 dp map box at the top (one pixel is one dp here). */
    private fun Bitmap.centreOf(color: Int): Pair<Double, Double> {
        var x = 0.0
        var y = 0.0
        var n = 0
        // Only rows 0 to 219, the map box, are scanned, so matching colours elsewhere on screen do
        // not shift the centre.
        for (py in 0 until 220) for (px in 0 until width) {
            val c = getPixel(px, py)
            // A pixel counts when its summed channel distance from the colour is under 40, so near
            // shades count too.
            if (abs(Color.red(c) - Color.red(color)) + abs(Color.green(c) - Color.green(color)) + abs(Color.blue(c) - Color.blue(color)) < 40) {
                x += px; y += py; n++
            }
        }
        // If no pixel matches, n is 0 and both values are NaN, which then fails every assertion.
        return x / n to y / n
    }

    @Test
    fun pickupAndDestinationPinsLandWhereMercatorPutsThem() {
        // Set before composing, so the map loads tiles from the local server.
        System.setProperty("map_tile_url", tiles.urlTemplate)
        val pickup = Place("Ferry Building", null, LatLng(37.7955, -122.3937))
        val destination = Place("Pier 7", null, LatLng(37.7985, -122.3977))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A handed trip sets both places; the camera then frames them at zoom 15, centred between them.
        activity.setContent { MaterialTheme { RideScreen(mutableStateOf(BookingTrip(pickup, destination))) } }
        rule.waitForIdle()
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val (gx, gy) = screen.centreOf(0xFF2E7D32.toInt())
        val (rx, ry) = screen.centreOf(0xFFC62828.toInt())
        val from = Mercator.project(pickup.location.longitude, pickup.location.latitude, 15.0)
        val to = Mercator.project(destination.location.longitude, destination.location.latitude, 15.0)
        // Pin-to-pin differences are compared, not absolute positions, so the test does not depend
        // on where the projection's origin lies. A 2 px tolerance allows for rounding.
        assertEquals(to.x - from.x, rx - gx, 2.0)
        assertEquals(to.y - from.y, ry - gy, 2.0)
        // Only x is checked for centring: the pins' midpoint must lie within 2 px of half the view
        // width.
        assertEquals(view.width / 2.0, (gx + rx) / 2, 2.0)
    }
}
