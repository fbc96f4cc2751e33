/*
 * Derives an overlap value from the top app bar's scroll state, snaps it to 0 or 1, then blends
 * the normal and scrolled colors by the eased fraction. Easing maps 0 to 0 and 1 to 1, so the
 * result is always exactly one of the two colors.
 */
package com.calrivik.taxi.ui

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.calrivik.library.compose.isScrollingContentAtStart
import kotlin.math.abs

/** Picks the top bar's container color: the scrolled color once content overlaps the bar, else the normal one. */
class TopBarContainerColor(
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val colors: TopAppBarColors,
) : () -> Color {

    override fun invoke(): Color {
        val overlap: Float
        val topAppBarState = scrollBehavior?.state
        if (topAppBarState != null) {
            val contentOffset = topAppBarState.contentOffset
            overlap = if (!topAppBarState.isScrollingContentAtStart() && contentOffset == 0.0f) {
                1.0f
            } else if (topAppBarState.heightOffsetLimit != 0.0f) {
                // Example: limit -100 and offset -40 give 40 + -100 = -60, within the clamp; -60 /
                // -100 = 0.6, so the overlap is 0.4.
                1.0f - (abs(contentOffset) + topAppBarState.heightOffsetLimit)
                    .coerceIn(topAppBarState.heightOffsetLimit, 0.0f) / topAppBarState.heightOffsetLimit
            } else {
                0.0f
            }
        } else {
            overlap = 0.0f
        }
        // Any overlap above 0.01 counts as full, so the color switches instead of fading.
        val fraction = if (overlap > 0.01f) 1.0f else 0.0f
        return lerp(colors.containerColor, colors.scrolledContainerColor, FastOutLinearInEasing.transform(fraction))
    }
}
