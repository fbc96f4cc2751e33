@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.Typography
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.window.DialogProperties

/* Compose material3 members under the names the decompiled code prints for them. */

/**
 * Whether the content under the app bar rests at its start: nothing of it has scrolled under the
 * bar and the bar has not collapsed (material3 1.4 keeps no such member on the state).
 */
fun TopAppBarState.isScrollingContentAtStart(): Boolean = contentOffset >= 0f && heightOffset == 0f

/** MaterialTheme as the code reads it: the theme's values, one composition local. */
object MaterialTheme {
    /** The colour scheme and typography in effect. */
    class Values(@JvmField val colorScheme: ColorScheme, @JvmField val typography: Typography)
}

/** MaterialTheme.Values under its binary name. */
typealias `MaterialTheme$Values` = MaterialTheme.Values

/** MaterialTheme.kt's facade: the composition local of the theme's values (none in material3 1.4), read from its locals. */
object MaterialThemeKt {
    /**
     * The default is computed from the colour scheme and typography locals wherever it is read,
     * unless a value is provided explicitly.
     */
    @JvmField val _localMaterialTheme: ProvidableCompositionLocal<MaterialTheme.Values> =
        compositionLocalWithComputedDefaultOf { MaterialTheme.Values(LocalColorScheme.currentValue, LocalTypography.currentValue) }
}

/** MaterialTheme.colorScheme and MaterialTheme.typography with the composer passed in, relocated to Card.kt's facade. */
object CardKt {
    /**
     * These read the current values of the composition locals at the caller's place in the
     * composition.
     */
    @JvmStatic fun getColorScheme(composer: Composer): ColorScheme = composer.consume(LocalColorScheme)
    @JvmStatic fun getTypography(composer: Composer): Typography = composer.consume(LocalTypography)

    /** The scheme's primary colour, packed, for Java callers (which cannot reach a Color property). */
    @JvmStatic fun getPrimary(composer: Composer): Long = getColorScheme(composer).primary.value.toLong()
}

/** Text.kt's facade: material3 Text(text) as the calls that leave every other argument to its default make it. */
object TextKt {
    /**
     * Only text reaches Text; the colour, size, style and every other argument are dropped, and
     * their defaults are used.
     */
    @JvmStatic fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.compose<Any> { Text(text) }
}

/** AlertDialog.kt's facade. */
object AlertDialogKt {
    /**
     * The content is cast without a check, so it must be a composable function with no parameters.
     */
    @JvmStatic fun BasicAlertDialog(
        onDismissRequest: () -> Unit, modifier: Modifier, properties: DialogProperties, content: Function2<*, *, *>,
        composer: Composer, changed: Int,
    ) = composer.compose<Any> { BasicAlertDialog(onDismissRequest, modifier, properties, content as @Composable () -> Unit) }
}

/** ContentColor.kt's facade. */
object ContentColorKt {
    @JvmField val LocalContentColor = androidx.compose.material3.LocalContentColor
}

/** The text field label's min-height layout placement (R8's merged class): [placeable] at the top start. */
class `BadgeKt$$ExternalSyntheticLambda2`(private val placeable: Placeable, variant: Byte) : (Placeable.PlacementScope) -> Unit {
    /**
     * The placeable goes at 0, 0 with place, which does not mirror for right-to-left layouts.
     */
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeable.place(0, 0) }
}
