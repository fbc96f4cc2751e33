package com.calrivik.library.util

import androidx.compose.animation.AnimatedContentTransitionScope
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
import androidx.navigation3.scene.Scene
import androidx.navigation3.ui.NavDisplay
import androidx.tracing.EmptyTraceContextLambda
import com.calrivik.taxi.Route

/** The slide offset of EmptyTraceContextLambda's case [kind] (25 to 28): a twelfth of the width. */
@Suppress("UNCHECKED_CAST")
private fun slideOffset(kind: Int) = EmptyTraceContextLambda(kind.toByte()) as (Int) -> Int

/** A pushed screen slides in from the right by a twelfth of the width while the old one leaves left. */
val NavPush: ContentTransform =
    (slideInHorizontally(initialOffsetX = slideOffset(25)) + fadeIn()) togetherWith (slideOutHorizontally(targetOffsetX = slideOffset(26)) + fadeOut())

/** Back reverses [NavPush]: the screen below comes in from the left, the popped one leaves right. */
val NavPop: ContentTransform =
    (slideInHorizontally(initialOffsetX = slideOffset(27)) + fadeIn()) togetherWith (slideOutHorizontally(targetOffsetX = slideOffset(28)) + fadeOut())

/** Makes the entry of the route being resolved when that route is a [T]; [content] gets it typed. */
inline fun <reified T : Route> EntryProviderScope.entry(noinline content: @Composable (T) -> Unit) {
    // A local copy lets the check below smart-cast it to T for NavEntry.
    val route = this.route
    // Only a matching type sets result; with several matching builders the last one wins, and with
    // none result is left as it was.
    if (route is T) result = NavEntry(route, content = content)
}

/**
 * The app's frame: the screen on top of [stack], made by the [entry] builder for its route, above
 * [bottomBar]; pushes slide in with [NavPush], Back pops with [NavPop], and each message emitted
 * to [AppMessages] is shown as a snackbar.
 */
@Composable
fun MainNavigation(stack: NavBackStack, bottomBar: @Composable () -> Unit, entry: EntryProviderScope.() -> Unit) {
    // remember keeps one host across recompositions, so a queued snackbar isn't lost when the
    // frame recomposes.
    val snackbars = remember { SnackbarHostState() }
    // Keyed on the host, the collector starts once and is cancelled when MainNavigation leaves
    // composition. showSnackbar suspends until its message is dismissed, so messages show one at a
    // time, in emission order.
    LaunchedEffect(snackbars) {
        AppMessages.messages.collect { snackbars.showSnackbar(it.toString()) }
    }
    // The inner padding keeps screens clear of the bottom bar. Back on an empty stack removes
    // nothing, because removeLastOrNull returns null.
    Scaffold(bottomBar = bottomBar, snackbarHost = { SnackbarHost(snackbars) }) { padding ->
        @Suppress("UNCHECKED_CAST")
        NavDisplay(
            backStack = stack.backStack as List<Route>,
            modifier = Modifier.padding(padding),
            onBack = { stack.backend.removeLastOrNull() },
            transitionSpec = EmptyTraceContextLambda(23.toByte()) as AnimatedContentTransitionScope<Scene<Route>>.() -> ContentTransform,
            popTransitionSpec = EmptyTraceContextLambda(24.toByte()) as AnimatedContentTransitionScope<Scene<Route>>.() -> ContentTransform,
            entryProvider = { EntryProviderScope(it).apply(entry).result as NavEntry<Route> },
        )
    }
}
