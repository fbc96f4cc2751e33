package com.calrivik.library.map

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

/** A web-Mercator pixel position: [x] east and [y] south of the world's top-left corner. */
data class PixelPoint(val x: Double, val y: Double)

/**
 * Web Mercator with 256-unit tiles: at zoom z the world is 256 × 2^z units square, and the map
 * draws one unit as one dp.
 */
object Mercator {
    const val TILE_SIZE = 256

    /** The pixel position of [longitude], [latitude] at [zoom]. */
    fun project(longitude: Double, latitude: Double, zoom: Double): PixelPoint {
        // The world's side in units: zoom 0 gives 256, zoom 1 gives 512.
        val world = TILE_SIZE * 2.0.pow(zoom)
        val sinLat = sin(latitude * PI / 180)
        // Longitude 0 and latitude 0 land at world/2 on both axes, and y grows southward. At ±90°
        // latitude the logarithm is infinite.
        return PixelPoint((longitude + 180) / 360 * world, (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * world)
    }

    /** The place at pixel position [x], [y] at [zoom]: the inverse of [project]. */
    fun unproject(x: Double, y: Double, zoom: Double): GeoPoint {
        val world = TILE_SIZE * 2.0.pow(zoom)
        // x = world/2 gives longitude 0, and y = world/2 gives latitude 0.
        return GeoPoint(x / world * 360 - 180, atan(sinh(PI * (1 - 2 * y / world))) * 180 / PI)
    }
}
