@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode as UiNode

/* Compose UI members under the names the decompiled code prints for them. */

/** ComposeUiNode.Companion (the interface is internal): the node factory and the node setters. */
@Suppress("UNCHECKED_CAST")
object `ComposeUiNode$Companion` {
    @JvmField val `$$INSTANCE` = this
    @JvmField val Constructor: () -> Any = UiNode.Constructor
    @JvmField val SetMeasurePolicy = UiNode.SetMeasurePolicy as (Any?, Any?) -> Unit
    @JvmField val SetResolvedCompositionLocals = UiNode.SetResolvedCompositionLocals as (Any?, Any?) -> Unit
    @JvmField val SetCompositeKeyHash = UiNode.SetCompositeKeyHash as (Any?, Int) -> Unit
    @JvmField val SetModifier = UiNode.SetModifier as (Any?, Any?) -> Unit
}

/** ComposeUiNode, reached through its companion as `ComposeUiNode.X` and `ComposeUiNode.Companion.X`. */
object ComposeUiNode {
    @JvmField val Companion = `ComposeUiNode$Companion`
    @JvmField val Companion_2 = `ComposeUiNode$Companion`
    @JvmField val SetMeasurePolicy = Companion.SetMeasurePolicy
    @JvmField val SetResolvedCompositionLocals = Companion.SetResolvedCompositionLocals
    @JvmField val SetCompositeKeyHash = Companion.SetCompositeKeyHash
    @JvmField val SetModifier = Companion.SetModifier
}

/** LayoutNode's internal Constructor: the factory of the layout nodes that UI composables emit. */
object LayoutNode {
    @JvmField val Constructor = `ComposeUiNode$Companion`.Constructor
}

/** materializeModifier(composer, modifier) of ComposedModifier.kt, relocated by R8. */
object AbsoluteAlignment {
    @JvmStatic fun materializeModifier(composer: Composer, modifier: Modifier): Modifier =
        composer.materialize(modifier)
}

/** DpSize's accessors on its packed value (`getWidth-D9Ej5fM`, `getHeight-D9Ej5fM`). */
object DpSize {
    @JvmStatic fun getWidth_D9Ej5fM(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
    @JvmStatic fun getHeight_D9Ej5fM(packed: Long): Float = Float.fromBits(packed.toInt())
}
