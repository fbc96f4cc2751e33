/*
 * Runs RideScreenAction in mode 1 side by side with the style-resolving lambda inside foundation's
 * StyleOuterNode, which is reached by reflection. Two nodes are given the same sequence of styles.
 * After each build, the resolved StyleProperties and the flag values written by both must be
 * equal. The file-wide suppression lets the test reach internal members of the style API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.calrivik.taxi.ui
import androidx.compose.foundation.style.MutableStyleState
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.style.StyleProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
@RunWith(RobolectricTestRunner::class)
class RideScreenActionTest {
    private val density = Density(2f)
    /** foundation's own resolveStyleAndInvalidate lambda, which branch 1 copies. */
    private val libraryBuild = StyleOuterNode::class.java.declaredMethods.single { it.name == "resolveStyleAndInvalidate\$lambda\$0" }
        .apply { isAccessible = true }
    @Test
    fun styleBranchResolvesAsFoundationDoesAndClearsTheReusedBuffer() {
        val sized = Style { width(24.dp); background(Color.Red) }
        val plain = Style { width(10.dp) }
        // Two separate nodes get identical style changes, so each carries its own state from build
        // to build.
        val ours = StyleOuterNode(MutableStyleState(null), sized)
        val theirs = StyleOuterNode(MutableStyleState(null), sized)
        // The third build reuses the first build's buffer: the red background must not come back.
        for (style in listOf(sized, sized, plain)) {
            ours.style = style; theirs.style = style
            // New result objects every round, so only what a node keeps between builds can make
            // the two outputs differ.
            val resolved = StyleProperties(); val expected = StyleProperties()
            val flags = Ref.IntRef(); val expectedFlags = Ref.IntRef()
            RideScreenAction(ours, density, resolved, StyleProperties(), flags, 1).invoke()
            // Invoked as a static method with the node first, so the receiver argument is null.
            libraryBuild.invoke(null, theirs, density, expected, StyleProperties(), expectedFlags)
            // Both the resolved properties and the flags written must agree with the library's
            // result.
            assertEquals(0, resolved.diff(expected))
            assertEquals(expectedFlags.element, flags.element)
        }
        // The last build used the plain style, whose width of 10 dp is 20 px at density 2.
        assertEquals(20f, ours.resolveAnimatedStyleFor(0).width)
    }
}
