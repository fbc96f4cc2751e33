package com.calrivik.library.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

private val darkScheme = androidx.compose.material3.darkColorScheme()

@Composable
fun appBarScrollBehavior(): TopAppBarScrollBehavior? {
    // The subject is a constant, so only the pinned behaviour is ever produced and the other
    // branches are never taken.
    return when(AppBarSize.Small) {
        AppBarSize.Small -> TopAppBarDefaults.pinnedScrollBehavior(
            state = rememberTopAppBarState()
        )

        // These sizes would collapse the bar as content scrolls until it leaves the screen.
        AppBarSize.MediumFlexible, AppBarSize.LargeFlexible -> TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
            state = rememberTopAppBarState()
        )
    }
}

/** The app bar sizes of AppScaffold: the small bar, or a medium or large one that collapses as content scrolls. */
enum class AppBarSize { Small, MediumFlexible, LargeFlexible }

/** Where AppScaffold's app bar puts its title. */
enum class AppBarAlignment { Start, Center }

/** IconsKt.TextButton as source code calls it. */
@Composable
fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) =
    IconsKt.TextButton(onClick, modifier, enabled, null, null, null, content, currentComposer, 0, 0b111000)

/** IconsKt.TextButton as compiled code calls it. */
fun TextButton(
    onClick: Function0<*>?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
    contentPadding: PaddingValues?, content: Any?, composer: Composer, changed: Int, defaults: Int,
) = IconsKt.TextButton(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults)

/** IconsKt.IconButton as source code calls it. */
@Composable
fun IconButton(onClick: () -> Unit, content: @Composable () -> Unit) =
    IconsKt.IconButton(onClick, null, true, null, content, currentComposer, 0)

/** IconsKt.IconSearch_iJQMabo as source code calls it. */
@Composable
fun IconSearch(modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    IconsKt.IconSearch_iJQMabo(modifier, tint.value.toLong(), currentComposer, 0, 0)

/** IconsKt.Checkbox as compiled code calls it. */
fun Checkbox(
    checked: Boolean, onCheckedChange: kotlin.jvm.functions.Function1<*, *>?, modifier: Modifier, enabled: Boolean, colors: CheckboxColors,
    composer: Composer, changed: Int,
) = IconsKt.Checkbox(checked, onCheckedChange, modifier, enabled, colors, composer, changed)
