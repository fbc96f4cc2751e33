@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode as UiNode

/* Compose UI members under the names the decompiled code prints for them. */

/** ComposeUiNode.Companion (the interface is internal): the node factory and the node setters. */
@Suppress("UNCHECKED_CAST")
object `ComposeUiNode$Companion` {
    /**
     * Points at the object itself, for callers that reach the companion through its instance
     * field.
     */
    @JvmField val `$$INSTANCE` = this
    /**
     * Casts that erase the node type, so callers can pass the node and the value as Any.
     */
    @JvmField val Constructor: () -> Any = UiNode.Constructor
    @JvmField val SetMeasurePolicy = UiNode.SetMeasurePolicy as (Any?, Any?) -> Unit
    @JvmField val SetResolvedCompositionLocals = UiNode.SetResolvedCompositionLocals as (Any?, Any?) -> Unit
    @JvmField val SetCompositeKeyHash = UiNode.SetCompositeKeyHash as (Any?, Int) -> Unit
    @JvmField val SetModifier = UiNode.SetModifier as (Any?, Any?) -> Unit
}

/** ComposeUiNode, reached through its companion as `ComposeUiNode.X` and `ComposeUiNode.Companion.X`. */
object ComposeUiNode {
    /**
     * Both names lead to the same object, so either path reaches the same setters.
     */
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
    /**
     * Turns composed modifiers into their results within the composer's current composition.
     */
    @JvmStatic fun materializeModifier(composer: Composer, modifier: Modifier): Modifier =
        composer.materialize(modifier)

    /** Modifier.composed(factory) with no inspector info; [factory] is a compiled composable (Modifier, Composer, Int) -> Modifier. */
    @JvmStatic fun `composed$default`(modifier: Modifier, factory: Any): Modifier = modifier.composed(factory = factory.erased())
}

/**
 * An unchecked cast. A wrong type shows up only where the value is first used as T.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.erased(): T = this as T

/** DpSize's accessors on its packed value (`getWidth-D9Ej5fM`, `getHeight-D9Ej5fM`). */
object DpSize {
    /**
     * The packed Long holds the width's float bits in the high 32 bits and the height's in the low
     * 32. Width 1.0 packs as 0x3F800000 in the upper half.
     */
    @JvmStatic fun getWidth_D9Ej5fM(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
    /**
     * toInt keeps only the low 32 bits, which are the height.
     */
    @JvmStatic fun getHeight_D9Ej5fM(packed: Long): Float = Float.fromBits(packed.toInt())
}

/** stringResource of the ui res package, relocated to Dp.kt's facade. */
object DpKt {
    /**
     * Runs in the caller's group through compose, as a direct call would.
     */
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = composer.compose { stringResource(id) }
    /**
     * The spread needs non-null elements, so the array is cast to Array<out Any>.
     */
    @JvmStatic fun stringResource(id: Int, args: Array<out Any?>, composer: Composer): String =
        composer.compose { stringResource(id, *(args as Array<out Any>)) }
}

/** Alignment.Companion. */
object `Alignment$Companion` {
    @JvmField val Start: Alignment.Horizontal = Alignment.Start
    @JvmField val CenterVertically: Alignment.Vertical = Alignment.CenterVertically
}

/** SemanticsModifier.kt's file facade. */
object SemanticsModifierKt {
    @JvmStatic fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: (SemanticsPropertyReceiver) -> Unit): Modifier =
        modifier.semantics(mergeDescendants, properties)
}

/** AndroidDialog.android.kt's facade: its private DialogLayout(modifier, content), reached by reflection. */
object AndroidDialog_androidKt {
    /**
     * Looked up on first use only. An initializer that throws is tried again on the next call.
     */
    private val dialogLayout by lazy {
        Class.forName("androidx.compose.ui.window.AndroidDialog_androidKt").getDeclaredMethod(
            "DialogLayout", Modifier::class.java, Function2::class.java, Composer::class.java, Int::class.java, Int::class.java,
        ).apply { isAccessible = true }
    }

    @JvmStatic fun DialogLayout(modifier: Modifier, content: Function2<*, *, *>, composer: Composer, changed: Int) {
        // The trailing 0 is the defaults mask: both modifier and content are given.
        dialogLayout.invoke(null, modifier, content, composer, changed, 0)
    }
}

/** ui-graphics' Color companion as Java code reaches it, the colours it reads packed. */
object Color {
    @JvmField val Companion: Any = androidx.compose.ui.graphics.Color.Companion
    /**
     * toLong keeps all 64 bits of the ULong, so toULong gives the same colour back.
     */
    @JvmField val White: Long = androidx.compose.ui.graphics.Color.White.value.toLong()
}

/** CompositionLocals.kt's file facade. */
object CompositionLocalsKt {
    @JvmField val LocalDensity = androidx.compose.ui.platform.LocalDensity
}

/** TextRange.kt's file facade. */
object TextRangeKt {
    /**
     * A start greater than end is allowed; a negative start or end throws.
     */
    @JvmStatic fun TextRange(start: Int, end: Int): TextRange = androidx.compose.ui.text.TextRange(start, end)
}

/** Constraints.kt's facade: constrainHeight(height) on packed constraints (`constrainHeight-K40F9xA`), called with its two arguments swapped. */
object ConstraintsKt {
    /**
     * Clamps into minHeight..maxHeight: with heights 0..100, a height of 150 gives 100.
     */
    @JvmStatic fun constrainHeight_K40F9xA(height: Int, constraints: Long): Int = Constraints(constraints).constrainHeight(height)
}

/** Constraints.copy(minWidth, maxWidth, minHeight, maxHeight) on packed constraints; the mask's bits keep the arguments left to their defaults. */
fun Constraints.Companion.`copy_Zbe2FdA$default`(constraints: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long =
    Constraints(constraints).let {
        // A set mask bit keeps the old value. Mask 0b1010 keeps maxWidth and maxHeight and takes
        // the new minimums. Each axis must still have min ≤ max and no negative bound, or the copy
        // throws.
        it.copy(
            if (mask and 1 != 0) it.minWidth else minWidth, if (mask and 2 != 0) it.maxWidth else maxWidth,
            if (mask and 4 != 0) it.minHeight else minHeight, if (mask and 8 != 0) it.maxHeight else maxHeight,
        ).value
    }

/** Dp's equality on the values compiled code holds (`equals-impl0`): NaN, the unspecified Dp, equals itself. */
fun Dp.Companion.equals_impl0(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

/** Density.roundToPx(dp) on the Dp's value (`roundToPx-0680j_4`). */
fun Density.roundToPx_0680j_4(dp: Float): Int = Dp(dp).roundToPx()

/** Measurable.measure(constraints) on packed constraints (`measure-BRTryo0`). */
fun Measurable.measure_BRTryo0(constraints: Long): Placeable = measure(Constraints(constraints))

/**
 * TextStyle.copy as compiled (`copy-p1EtxEg$default`), with the parameters that R8 kept: colour, font
 * size, weight and style, letter spacing, background, decoration and shadow. The mask's bits follow
 * the full parameter list, and the arguments they mark keep the style's own values.
 */
fun TextStyle.Companion.`copy_p1EtxEg$default`(
    style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?, letterSpacing: Long,
    background: Long, textDecoration: TextDecoration?, shadow: Shadow?, mask: Int,
): TextStyle = style.copy(
    color = if (mask and 1 != 0) style.color else androidx.compose.ui.graphics.Color(color.toULong()),
    fontSize = if (mask and 2 != 0) style.fontSize else TextUnit(fontSize),
    fontWeight = if (mask and 4 != 0) style.fontWeight else fontWeight,
    fontStyle = if (mask and 8 != 0) style.fontStyle else fontStyle,
    letterSpacing = if (mask and 0x80 != 0) style.letterSpacing else TextUnit(letterSpacing),
    background = if (mask and 0x800 != 0) style.background else androidx.compose.ui.graphics.Color(background.toULong()),
    textDecoration = if (mask and 0x1000 != 0) style.textDecoration else textDecoration,
    shadow = if (mask and 0x2000 != 0) style.shadow else shadow,
)
