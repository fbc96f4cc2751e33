@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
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
    @JvmField val FillWholeMaxWidth: Modifier = Modifier.fillMaxWidth()
    @JvmField val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()

    @JvmStatic fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    @JvmStatic fun width_3ABfNKs(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
    @JvmStatic fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
    @JvmStatic fun `heightIn_VpY3zN4$default`(modifier: Modifier, min: Float, mask: Int): Modifier =
        modifier.heightIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min))

    @JvmStatic fun `requiredSizeIn_qDBjuR0$default`(
        modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int,
    ): Modifier = modifier.requiredSizeIn(
        if (mask and 1 != 0) Dp.Unspecified else Dp(minWidth), if (mask and 2 != 0) Dp.Unspecified else Dp(minHeight),
        if (mask and 4 != 0) Dp.Unspecified else Dp(maxWidth), if (mask and 8 != 0) Dp.Unspecified else Dp(maxHeight),
    )
}

/** AndroidCursorHandle.android.kt's file facade: its private DefaultCursorHandle(modifier), reached by reflection. */
object AndroidCursorHandle_androidKt {
    private val defaultCursorHandle by lazy {
        Class.forName("androidx.compose.foundation.text.AndroidCursorHandle_androidKt").getDeclaredMethod(
            "DefaultCursorHandle", Modifier::class.java, Composer::class.java, Int::class.java, Int::class.java,
        ).apply { isAccessible = true }
    }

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
    @JvmStatic fun `verticalScroll$default`(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
    @JvmStatic fun rememberScrollState(composer: Composer): ScrollState = composer.compose { rememberScrollState() }
    @JvmStatic fun background_bw27NRU(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
}

/** clip and drawWithCache of the ui draw package. */
object ClipKt {
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun drawWithCache(modifier: Modifier, block: Any): Modifier =
        modifier.drawWithCache(block as CacheDrawScope.() -> DrawResult)
}

/** RoundedCornerShape.kt's file facade; the `$default` form keeps only the mask, so corners it leaves out are square. */
object RoundedCornerShapeKt {
    @JvmField val CircleShape: RoundedCornerShape = androidx.compose.foundation.shape.CircleShape
    @JvmStatic fun `RoundedCornerShape_a9UjIt4$default`(mask: Int): RoundedCornerShape = RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp)
}

/** ui-graphics' RectangleShape, relocated to Color.kt's facade. */
object ColorKt {
    @JvmField val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape
}

/** An R8-merged lambda of foundation-layout's Arrangement: variant 0 places a spaced group at the start. */
class `Arrangement$$ExternalSyntheticLambda0`(val variant: Byte) : Arrangement.SpacingAlignmentCalculator {
    override fun align(size: Int, layoutDirection: LayoutDirection): Int = 0
}

/** Arrangement.SpacedAligned (internal): [space] between the children, the group placed by [alignment]. */
fun `Arrangement$SpacedAligned`(space: Float, alignment: Any): Arrangement.HorizontalOrVertical =
    Arrangement.SpacedAligned(Dp(space), true, alignment as Arrangement.SpacingAlignmentCalculator)

/** foundation-layout's Arrangement as the code reaches its SpacedAligned. */
object Arrangement {
    @JvmStatic fun SpacedAligned(space: Float, alignment: Any) =
        `Arrangement$SpacedAligned`(space, alignment)
}

/** foundation's LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content). */
fun LazyColumn(
    modifier: Modifier, state: LazyListState, contentPadding: PaddingValues, verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal, flingBehavior: FlingBehavior, userScrollEnabled: Boolean,
    overscrollEffect: OverscrollEffect?, content: LazyListScope.() -> Unit, composer: Composer, changed: Int,
) = composer.compose<Any> {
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
