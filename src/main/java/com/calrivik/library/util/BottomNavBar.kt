@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.util

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.calrivik.taxi.Route

/** One item of the bottom bar: its [label], the [route] it shows and its [icon]. */
class BottomBarItem(val label: String, val route: Route, val icon: @Composable () -> Unit)

/**
 * The bottom bar: one [BottomNavBarItem] per item, the one whose route is [selected] marked;
 * tapping an item pushes its route unless that route is already on top of [stack].
 */
@Composable
fun BottomNavBar(stack: NavBackStack, items: List<BottomBarItem>, selected: Any?) {
    /**
     * One item per entry of items, in list order; the one whose route equals selected is marked.
     */
    NavigationBar {
        for (item in items) {
            // Tapping the route already on top pushes nothing, so repeated taps don't stack
            // copies; a route lower in the stack is pushed again on top.
            BottomNavBarItem(
                selected = item.route == selected,
                onClick = { if (stack.backStack.lastOrNull() != item.route) stack.backend.add(item.route) },
                icon = item.icon as ComposableLambdaImpl,
                label = item.label,
                testTag = true,
                currentComposer,
                0,
            )
        }
    }
}

/**
 * One bottom bar item in compiled form (explicit [composer] and [changed] flags), as the restart
 * lambda RideScreenLambda13 replays it: [icon] over [label], marked when [selected], and tagged
 * with its label for tests when [testTag] is set.
 */
internal fun BottomNavBarItem(
    selected: Boolean,
    onClick: Function0<*>,
    icon: ComposableLambdaImpl,
    label: String,
    testTag: Boolean,
    composer: Composer,
    changed: Int,
) {
    // The key marks this group in the slot table; the group's scope lets Compose rerun this item
    // alone.
    val restart = composer.startRestartGroup(-1101385911)
    val item: @Composable () -> Unit = {
        RowScopeInstance.NavigationBarItem(
            selected = selected,
            onClick = { onClick() },
            icon = { icon.invoke(currentComposer, 0) },
            modifier = if (testTag) Modifier.testTag(label) else Modifier,
            label = { Text(label) },
        )
    }
    // Compiled, a composable lambda takes the composer and the changed flags: run it with ours.
    @Suppress("UNCHECKED_CAST")
    (item as (Composer, Int) -> Unit)(restart, 0)
    // endRestartGroup gives null when nothing here can change; otherwise the scope replays the
    // call with the same arguments and the low bit of changed set.
    restart.endRestartGroup()?.updateScope { next, _ ->
        BottomNavBarItem(selected, onClick, icon, label, testTag, next, changed or 1)
    }
}
