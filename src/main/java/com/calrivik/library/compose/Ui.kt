@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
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

/** stringResource of the ui res package, relocated to Dp.kt's facade. */
object DpKt {
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = composer.compose { stringResource(id) }
    @JvmStatic fun stringResource(id: Int, args: Array<out Any?>, composer: Composer): String =
        composer.compose { stringResource(id, *(args as Array<out Any>)) }
}

/** Alignment.Companion. */
object `Alignment$Companion` {
    @JvmField val Start: Alignment.Horizontal = Alignment.Start
    @JvmField val CenterVertically: Alignment.Vertical = Alignment.CenterVertically
}

/** Modifier.Companion under its second printed name. */
val Modifier.Companion.Companion_2: Modifier.Companion get() = this

/** SemanticsModifier.kt's file facade. */
object SemanticsModifierKt {
    @JvmStatic fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: (SemanticsPropertyReceiver) -> Unit): Modifier =
        modifier.semantics(mergeDescendants, properties)
}

/** AndroidDialog.android.kt's facade: its private DialogLayout(modifier, content), reached by reflection. */
object AndroidDialog_androidKt {
    private val dialogLayout by lazy {
        Class.forName("androidx.compose.ui.window.AndroidDialog_androidKt").getDeclaredMethod(
            "DialogLayout", Modifier::class.java, Function2::class.java, Composer::class.java, Int::class.java, Int::class.java,
        ).apply { isAccessible = true }
    }

    @JvmStatic fun DialogLayout(modifier: Modifier, content: Function2<*, *, *>, composer: Composer, changed: Int) {
        dialogLayout.invoke(null, modifier, content, composer, changed, 0)
    }
}

/** ui-graphics' Color companion as Java code reaches it, the colours it reads packed. */
object Color {
    @JvmField val Companion: Any = androidx.compose.ui.graphics.Color.Companion
    @JvmField val White: Long = androidx.compose.ui.graphics.Color.White.value.toLong()
}
