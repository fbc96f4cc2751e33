package com.calrivik.library.map

import org.junit.Assert.assertEquals
import org.junit.Test

class MercatorTest {
    @Test
    fun projectsToWebMercatorPixelsAtEachZoom() {
        // Zoom 0: the world is one 256-unit tile, and longitude 0, latitude 0 is its middle.
        assertEquals(PixelPoint(128.0, 128.0), Mercator.project(0.0, 0.0, 0.0))
        // Zoom 10: San Francisco falls in tile 163/395, as on the web maps.
        val sf = Mercator.project(-122.4194, 37.7749, 10.0)
        // x is (longitude + 180) / 360 of the 256 × 2^10 = 262144 wide world: 0.15995 × 262144 ≈
        // 41928.9.
        assertEquals(41928.9134, sf.x, 1e-4)
        assertEquals(101324.1444, sf.y, 1e-4)
    }
}
