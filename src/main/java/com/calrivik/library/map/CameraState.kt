package com.calrivik.library.map

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.DpSize

/** The camera of a [RasterMap]: where it looks, and what the map shows once laid out. */
class CameraState(position: CameraPosition) {
    /**
     * Held in state, so composables that read position recompose when it moves.
     */
    private val current = mutableStateOf(position)

    /** Counts the camera's moves, so that an animation stops once another move starts. */
    private var moves = 0

    /** The map's size, set by [RasterMap] when it is laid out. */
    internal var viewSize by mutableStateOf<DpSize?>(null)

    /** Where the camera looks. Setting it moves the camera at once, ending any animation. */
    var position: CameraPosition
        get() = current.value
        set(value) {
            // Bumping the count makes a running animateTo see a different number and return on its
            // next frame.
            moves++
            current.value = value
        }

    /** What the map shows; null until the map has been laid out. */
    val projection: Projection?
        get() = viewSize?.let { Projection(position.center, position.zoom, it.width.value, it.height.value) }

    /** Moves the camera to [position] over [durationMs], one step a frame; a later move ends it early. */
    suspend fun animateTo(position: CameraPosition, durationMs: Int) {
        val from = this.position
        // Takes this move's number after the increment, so a later move or set is told apart.
        val move = ++moves
        // The first frame's time is the start, so t is 0 there.
        val start = withFrameNanos { it }
        while (true) {
            // Elapsed time as a fraction of the duration: 8 ms into a 16 ms animation gives 0.5.
            val t = withFrameNanos { (it - start) / 1e6 / durationMs }
            // Checked after every frame wait, so a move made while waiting stops this one before
            // it writes.
            if (move != moves) return
            // The last frame writes the target exactly rather than an eased value near it.
            if (t >= 1) {
                current.value = position
                return
            }
            val f = FastOutSlowInEasing.transform(t.toFloat())
            // Easing shapes only the time. Longitude, latitude and zoom each move in a straight
            // line between their ends.
            fun step(a: Double, b: Double) = a + (b - a) * f
            current.value = CameraPosition(
                GeoPoint(step(from.center.longitude, position.center.longitude), step(from.center.latitude, position.center.latitude)),
                step(from.zoom, position.zoom),
            )
        }
    }
}
