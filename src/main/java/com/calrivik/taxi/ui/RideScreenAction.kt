/*
 * Packs five untyped captured values and a selector byte into one no-argument function, so a
 * single class can serve several callbacks. Each branch casts the slots to the types it expects,
 * so a kind paired with the wrong slot types throws ClassCastException only when invoked. The
 * file-level suppressions let it reach Compose members that are not public to this module. The
 * style branch swaps the node's double-buffered properties, reapplies the style inside a trace
 * section, then resolves into caller-supplied properties and reports animation flags back through
 * a shared ref.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calrivik.taxi.ui

import android.os.Trace
import androidx.compose.foundation.style.EmptyStyleProperties
import androidx.compose.foundation.style.ResolvedStyle
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.style.StyleProperties
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import kotlin.jvm.internal.Ref
import com.calrivik.library.compose._bufferOrNull
import com.calrivik.library.compose._density
import com.calrivik.library.compose._resolved
import com.calrivik.library.compose.applyStyle
import com.calrivik.library.compose.builder
import com.calrivik.library.compose.node
import com.calrivik.library.compose.previous
import com.calrivik.library.compose.previousFromSpecs
import com.calrivik.library.compose.properties

/**
 * Runs one of three no-argument actions, chosen by [kind]:
 * 0 resets five states, 1 rebuilds a style node's properties,
 * anything else updates a popup's parameters.
 */
class RideScreenAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Byte,
) : () -> Unit {

    override fun invoke() {
        when (kind.toInt()) {
            // Each reset value must fit its state's type; the fifth state must accept a
            // RouteField.
            0 -> {
                (first as MutableState<Any?>).value = ""
                (second as MutableState<Any?>).value = null
                (third as MutableState<Any?>).value = emptyList<Any?>()
                (fourth as MutableState<Any?>).value = emptyMap<Any?, Any?>()
                (fifth as MutableState<Any?>).value = RouteField.DESTINATION
            }
            1 -> {
                val styleOuterNode = first as StyleOuterNode
                val density = second as Density
                val styleProperties = third as StyleProperties
                val bufferProperties = fourth as StyleProperties
                val intRef = fifth as Ref.IntRef
                val stylingBlock: ResolvedStyle = styleOuterNode.builder
                val style: Style = styleOuterNode.style
                Trace.beginSection("Compose:Styles:build")
                try {
                    stylingBlock.node = styleOuterNode
                    stylingBlock._density = density.density
                    val currentProperties = stylingBlock.properties
                    var previousIfAvailable = stylingBlock.previous
                    // Reuses the older properties object as the new write target after clearing it
                    // to empty, allocating only when none exists yet; the current set then becomes
                    // previous.
                    if (previousIfAvailable != null) {
                        EmptyStyleProperties.copyInto(previousIfAvailable)
                    } else {
                        previousIfAvailable = StyleProperties()
                    }
                    stylingBlock.properties = previousIfAvailable
                    stylingBlock.previous = currentProperties
                    stylingBlock.previousFromSpecs = null
                    // Applying runs only after node, density and the swapped buffers are set,
                    // since it writes into the properties just installed.
                    style.applyStyle(stylingBlock)
                    stylingBlock.doneBuild()
                } finally {
                    // Ending in finally keeps the trace begin and end balanced on this thread even
                    // if applying the style throws.
                    Trace.endSection()
                }
                // Resolution runs outside the trace section and fills the caller's properties,
                // which then become the node's resolved set.
                stylingBlock.resolveInto(0, styleProperties)
                styleOuterNode._resolved = styleProperties
                styleOuterNode._bufferOrNull = bufferProperties
                // Hands this build's animating flags back to the caller through the shared ref.
                intRef.element = stylingBlock.animatingFlags
            }
            else -> {
                (first as PopupLayout).updateParameters(
                    second as () -> Unit,
                    third as PopupProperties,
                    fourth as String,
                    fifth as LayoutDirection
                )
            }
        }
    }
}
