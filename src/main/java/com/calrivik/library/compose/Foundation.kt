@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.compose

import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp

/* Compose foundation members under the names the decompiled code prints for them. */

/** Box.kt's file facade. */
object BoxKt {
    @JvmStatic fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

/** Size.kt's file facade; `$default` forms take the mask of the arguments left to their defaults. */
object SizeKt {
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
