package com.calrivik.library.util

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.ui.NavDisplay
import com.calrivik.taxi.Route

/** A pushed screen slides in from the right by a twelfth of the width while the old one leaves left. */
val NavPush: ContentTransform =
    (slideInHorizontally { it / 12 } + fadeIn()) togetherWith (slideOutHorizontally { -it / 12 } + fadeOut())

/** Back reverses [NavPush]: the screen below comes in from the left, the popped one leaves right. */
val NavPop: ContentTransform =
    (slideInHorizontally { -it / 12 } + fadeIn()) togetherWith (slideOutHorizontally { it / 12 } + fadeOut())

/** Makes the entry of the route being resolved when that route is a [T]; [content] gets it typed. */
inline fun <reified T : Route> EntryProviderScope.entry(noinline content: @Composable (T) -> Unit) {
    val route = obj
    if (route is T) result = NavEntry(route, content = content)
}

/**
 * The app's frame: the screen on top of [stack], made by the [entry] builder for its route, above
 * [bottomBar]; pushes slide in with [NavPush], Back pops with [NavPop], and each message emitted
 * to [AppMessages] is shown as a snackbar.
 */
@Composable
fun MainNavigation(stack: NavBackStack, bottomBar: @Composable () -> Unit, entry: EntryProviderScope.() -> Unit) {
    val snackbars = remember { SnackbarHostState() }
    LaunchedEffect(snackbars) {
        AppMessages.messages.collect { snackbars.showSnackbar(it.toString()) }
    }
    Scaffold(bottomBar = bottomBar, snackbarHost = { SnackbarHost(snackbars) }) { padding ->
        @Suppress("UNCHECKED_CAST")
        NavDisplay(
            backStack = stack.backStack as List<Route>,
            modifier = Modifier.padding(padding),
            onBack = { stack.backend.removeLastOrNull() },
            transitionSpec = { NavPush },
            popTransitionSpec = { NavPop },
            entryProvider = { EntryProviderScope(it).apply(entry).result as NavEntry<Route> },
        )
    }
}
