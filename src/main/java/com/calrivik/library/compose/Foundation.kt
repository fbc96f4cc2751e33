@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE")

package com.calrivik.library.compose

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.style.CustomStyle
import androidx.compose.foundation.style.CustomStyleScope
import androidx.compose.foundation.style.ResolvedStyle
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.style.StyleProperties
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/* Compose foundation members under the names the decompiled code prints for them. */

/** Box.kt's file facade. */
object BoxKt {
    @JvmStatic fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

/** Size.kt's file facade; `$default` forms take the mask of the arguments left to their defaults. */
object SizeKt {
    /**
     * These are built once and shared by every caller.
     */
    @JvmField val FillWholeMaxWidth: Modifier = Modifier.fillMaxWidth()
    @JvmField val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()

    /**
     * Float arguments are dp values: 16f becomes 16.dp.
     */
    @JvmStatic fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    @JvmStatic fun width_3ABfNKs(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
    @JvmStatic fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
    /**
     * Bit 0 set means min was left out, so the height has no lower bound. With mask 0, min is used
     * as a dp value.
     */
    @JvmStatic fun `heightIn_VpY3zN4$default`(modifier: Modifier, min: Float, mask: Int): Modifier =
        modifier.heightIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min))

    /**
     * Bits 0 to 3 stand for minWidth, minHeight, maxWidth and maxHeight, and a set bit leaves that
     * bound unspecified. For example, mask 12 keeps both minimums and leaves both maximums open.
     */
    @JvmStatic fun `requiredSizeIn_qDBjuR0$default`(
        modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int,
    ): Modifier = modifier.requiredSizeIn(
        if (mask and 1 != 0) Dp.Unspecified else Dp(minWidth), if (mask and 2 != 0) Dp.Unspecified else Dp(minHeight),
        if (mask and 4 != 0) Dp.Unspecified else Dp(maxWidth), if (mask and 8 != 0) Dp.Unspecified else Dp(maxHeight),
    )
}

/** AndroidCursorHandle.android.kt's file facade: its private DefaultCursorHandle(modifier), reached by reflection. */
object AndroidCursorHandle_androidKt {
    /**
     * The method is looked up once, on first use, so a missing method throws then and not when the
     * object loads.
     */
    private val defaultCursorHandle by lazy {
        Class.forName("androidx.compose.foundation.text.AndroidCursorHandle_androidKt").getDeclaredMethod(
            "DefaultCursorHandle", Modifier::class.java, Composer::class.java, Int::class.java, Int::class.java,
        ).apply { isAccessible = true }
    }

    /**
     * The method is static, so it is invoked with a null receiver. Anything it throws arrives
     * wrapped in InvocationTargetException.
     */
    @JvmStatic fun DefaultCursorHandle(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        defaultCursorHandle.invoke(null, modifier, composer, changed, defaults)
    }
}

/** Padding.kt's members and foundation-layout's Spacer and Arrangement values, merged by R8 into one facade. */
object OffsetKt {
    @JvmField val Start: Arrangement.Horizontal = Arrangement.Start
    @JvmField val Top: Arrangement.Vertical = Arrangement.Top

    @JvmStatic fun Spacer(composer: Composer, modifier: Modifier) = composer.compose<Any> { Spacer(modifier) }
    @JvmStatic fun padding(modifier: Modifier, values: PaddingValues): Modifier = modifier.padding(values)
    @JvmStatic fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))
    @JvmStatic fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(Dp(horizontal), Dp(vertical))
    /**
     * Unlike the size bounds, a side left out gets 0.dp, not Unspecified. Bits 0 to 3 stand for
     * start, top, end and bottom, so mask 5 pads only top and bottom.
     */
    @JvmStatic fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            if (mask and 1 != 0) 0.dp else Dp(start), if (mask and 2 != 0) 0.dp else Dp(top),
            if (mask and 4 != 0) 0.dp else Dp(end), if (mask and 8 != 0) 0.dp else Dp(bottom),
        )
}

/** Column.kt's file facade. */
object ColumnKt {
    @JvmStatic fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        composer.compose { columnMeasurePolicy(arrangement, alignment) }
}

/** Row.kt's file facade. */
object RowKt {
    @JvmStatic fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        composer.compose { rowMeasurePolicy(arrangement, alignment) }
}

/** Scroll.kt's and Background.kt's members, merged by R8 into Image.kt's facade. */
object ImageKt {
    /**
     * There is no mask here: enabled, fling behaviour and reverse scrolling always take their
     * defaults.
     */
    @JvmStatic fun `verticalScroll$default`(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
    @JvmStatic fun rememberScrollState(composer: Composer): ScrollState = composer.compose { rememberScrollState() }
    /**
     * The Long carries the colour's packed bits. Color(ULong) takes them as they are, so the
     * colour comes back unchanged.
     */
    @JvmStatic fun background_bw27NRU(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
}

/** clip and drawWithCache of the ui draw package. */
object ClipKt {
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    /**
     * The block is cast without a check, so it must be a CacheDrawScope.() -> DrawResult.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun drawWithCache(modifier: Modifier, block: Any): Modifier =
        modifier.drawWithCache(block as CacheDrawScope.() -> DrawResult)
}

/** RoundedCornerShape.kt's file facade; the `$default` form keeps only the mask, so corners it leaves out are square. */
object RoundedCornerShapeKt {
    @JvmField val CircleShape: RoundedCornerShape = androidx.compose.foundation.shape.CircleShape
    /**
     * Every corner comes out as 0.dp, whatever bits mask holds.
     */
    @JvmStatic fun `RoundedCornerShape_a9UjIt4$default`(mask: Int): RoundedCornerShape = RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp)
}

/** ui-graphics' RectangleShape, relocated to Color.kt's facade. */
object ColorKt {
    @JvmField val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape
}

/** An R8-merged lambda of foundation-layout's Arrangement: variant 0 places a spaced group at the start. */
class `Arrangement$$ExternalSyntheticLambda0`(val variant: Byte) : Arrangement.SpacingAlignmentCalculator {
    /**
     * This is always 0: the spaced group starts at the leading edge for every size and direction,
     * and variant is never read.
     */
    override fun align(size: Int, layoutDirection: LayoutDirection): Int = 0
}

/** Arrangement.SpacedAligned (internal): [space] between the children, the group placed by [alignment]. */
fun `Arrangement$SpacedAligned`(space: Float, alignment: Any): Arrangement.HorizontalOrVertical =
    Arrangement.SpacedAligned(Dp(space), true, alignment as Arrangement.SpacingAlignmentCalculator)

/** foundation-layout's Arrangement as the code reaches its SpacedAligned. */
object Arrangement {
    // The function above turns space into dp and mirrors for right-to-left. It throws
    // ClassCastException unless alignment is a SpacingAlignmentCalculator.
    @JvmStatic fun SpacedAligned(space: Float, alignment: Any) =
        `Arrangement$SpacedAligned`(space, alignment)
}

/** foundation's LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content). */
fun LazyColumn(
    modifier: Modifier, state: LazyListState, contentPadding: PaddingValues, verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal, flingBehavior: FlingBehavior, userScrollEnabled: Boolean,
    overscrollEffect: OverscrollEffect?, content: LazyListScope.() -> Unit, composer: Composer, changed: Int,
) = composer.compose<Any> {
    // The false is reverseLayout, so items are always laid out from the top down.
    LazyColumn(modifier, state, contentPadding, false, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content)
}

/** The cursor handle's private DefaultCursorHandle(modifier) under its own name. */
fun DefaultCursorHandle(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    AndroidCursorHandle_androidKt.DefaultCursorHandle(modifier, composer, changed, defaults)

/** PaddingValues.calculateBottomPadding(), its Dp as compiled code holds it. */
fun PaddingValues.calculateBottomPadding_D9Ej5fM(): Float = calculateBottomPadding().value

/** TextSelectionColors.kt's file facade. */
object TextSelectionColorsKt {
    @JvmField val LocalTextSelectionColors = androidx.compose.foundation.text.selection.LocalTextSelectionColors
}

/** Private members of the library classes, reached by reflection. */
private fun libraryField(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
/**
 * single() throws if no declared method has this name, or if more than one does, so overloaded
 * names cannot be reached this way. The lookup is repeated on every call.
 */
private fun libraryMethod(className: String, name: String) =
    Class.forName(className).declaredMethods.single { it.name == name }.apply { isAccessible = true }

/** StyleOuterNode's private fields: the style builder, the resolved properties and the spare buffer. */
val StyleOuterNode.builder: ResolvedStyle get() = libraryField(StyleOuterNode::class.java, "builder").get(this) as ResolvedStyle
/**
 * Each get and set looks the private field up again; nothing is cached between accesses.
 */
var StyleOuterNode._resolved: StyleProperties?
    get() = libraryField(StyleOuterNode::class.java, "_resolved").get(this) as StyleProperties?
    set(value) = libraryField(StyleOuterNode::class.java, "_resolved").set(this, value)
var StyleOuterNode._bufferOrNull: StyleProperties?
    get() = libraryField(StyleOuterNode::class.java, "_bufferOrNull").get(this) as StyleProperties?
    set(value) = libraryField(StyleOuterNode::class.java, "_bufferOrNull").set(this, value)

/** ResolvedStyle's private build state: the node built for, its density, this build's and the last build's properties. */
var ResolvedStyle.node: StyleOuterNode?
    get() = libraryField(ResolvedStyle::class.java, "node").get(this) as StyleOuterNode?
    set(value) = libraryField(ResolvedStyle::class.java, "node").set(this, value)
/**
 * The field is read and written as a primitive float, with no boxing.
 */
var ResolvedStyle._density: Float
    get() = libraryField(ResolvedStyle::class.java, "_density").getFloat(this)
    set(value) = libraryField(ResolvedStyle::class.java, "_density").setFloat(this, value)
var ResolvedStyle.properties: StyleProperties?
    get() = libraryField(ResolvedStyle::class.java, "properties").get(this) as StyleProperties?
    set(value) = libraryField(ResolvedStyle::class.java, "properties").set(this, value)
var ResolvedStyle.previous: StyleProperties?
    get() = libraryField(ResolvedStyle::class.java, "previous").get(this) as StyleProperties?
    set(value) = libraryField(ResolvedStyle::class.java, "previous").set(this, value)
var ResolvedStyle.previousFromSpecs: Any?
    get() = libraryField(ResolvedStyle::class.java, "previousFromSpecs").get(this)
    set(value) = libraryField(ResolvedStyle::class.java, "previousFromSpecs").set(this, value)

/** CustomStyle's member extension `ScopeT.applyStyle()`, called with the scope as its argument. */
fun <S : CustomStyleScope> CustomStyle<S>.applyStyle(scope: S) = scope.applyStyle()

/** SelectionAdjustment.Companion. */
object `SelectionAdjustment$Companion` {
    @JvmField val None: SelectionAdjustment = SelectionAdjustment.None
}

/** TextDragObserver.onStart(startPoint, adjustment) (`onStart-3MmeM6k`). */
fun TextDragObserver.onStart_3MmeM6k(startPoint: Offset, adjustment: SelectionAdjustment) = onStart(startPoint, adjustment)

/** The text drag observer's drag-start lambda (R8's class for it): starts [f$0] where the drag starts, with no adjustment. */
class `LongPressTextDragObserverKt$$ExternalSyntheticLambda0`(@JvmField val `f$0`: TextDragObserver) : (Offset) -> Unit {
    // The adjustment is always SelectionAdjustment.None, so the selection starts exactly at the
    // drag point.
    override fun invoke(startPoint: Offset) = `f$0`.onStart(startPoint, SelectionAdjustment.None)
}

/** TextFieldSelectionManager's internal enterSelectionMode(showFloatingToolbar) under its JVM name. */
fun TextFieldSelectionManager.`enterSelectionMode$foundation`(showFloatingToolbar: Boolean) = enterSelectionMode(showFloatingToolbar)

/** TextFieldSelectionManager's private updateFloatingToolbar(show) and setHandleState(state). */
fun TextFieldSelectionManager.updateFloatingToolbar(show: Boolean) {
    // The method is looked up again on every call and throws NoSuchMethodException if it is
    // absent. Anything the method throws arrives wrapped in InvocationTargetException.
    TextFieldSelectionManager::class.java.getDeclaredMethod("updateFloatingToolbar", Boolean::class.java)
        .apply { isAccessible = true }.invoke(this, show)
}
fun TextFieldSelectionManager.setHandleState(handleState: HandleState) {
    TextFieldSelectionManager::class.java.getDeclaredMethod("setHandleState", HandleState::class.java)
        .apply { isAccessible = true }.invoke(this, handleState)
}

private const val TEXT_FIELD_SELECTION = "androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt"

/** textFieldMagnifier's magnifier centre (R8's merged class): where [manager] puts it for a magnifier of the size in [size]. */
class `Recomposer$$ExternalSyntheticLambda6`(private val manager: TextFieldSelectionManager, private val size: MutableState<*>, variant: Byte) : () -> Offset {
    /**
     * The library's static lambda body takes the manager first and then the size state. It is
     * looked up on every call.
     */
    override fun invoke(): Offset = libraryMethod(TEXT_FIELD_SELECTION, "textFieldMagnifier\$lambda\$0\$3\$0").invoke(null, manager, size) as Offset
}

/** textFieldMagnifier's platform magnifier (R8's merged class): a magnifier at the given centre that keeps its size, in [density]'s pixels, in [size]. */
class `TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda4`(private val density: Density, private val size: MutableState<*>, variant: Byte) : (() -> Offset) -> Modifier {
    /**
     * The arguments go in the library's order: density, size state, then the centre function.
     */
    override fun invoke(center: () -> Offset): Modifier =
        libraryMethod(TEXT_FIELD_SELECTION, "textFieldMagnifier\$lambda\$0\$4\$0").invoke(null, density, size, center) as Modifier
}

/** animatedSelectionMagnifier's composed factory (classId 3 of R8's app lambda class): the magnifier made by [platformMagnifier], moved smoothly to [center]. */
class RideScreenLambda24(private val center: Function0<*>, private val platformMagnifier: Function1<*, *>, classId: Byte) :
    (Modifier, Composer, Int) -> Modifier {
    /**
     * The composer and change flags go on untouched, so the library's lambda composes as if it had
     * been called directly.
     */
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier =
        libraryMethod("androidx.compose.foundation.text.selection.SelectionMagnifierKt", "animatedSelectionMagnifier\$lambda\$0")
            .invoke(null, center, platformMagnifier, modifier, composer, changed) as Modifier
}

/** drawSelectionHandle's draw cache (R8's merged class): the handle in [handleColor], drawn while [iconVisible], mirrored when [isLeft]. */
class `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`(
    private val handleColor: Color, private val iconVisible: kotlin.jvm.functions.Function0<*>, private val isLeft: Boolean,
) : (CacheDrawScope) -> DrawResult {
    /**
     * The colour goes over as its packed bits in a Long, because the library's lambda takes the
     * colour unboxed.
     */
    override fun invoke(scope: CacheDrawScope): DrawResult =
        libraryMethod("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "drawSelectionHandle\$lambda\$0\$0\$0")
            .invoke(null, handleColor.value.toLong(), iconVisible, isLeft, scope) as DrawResult
}
