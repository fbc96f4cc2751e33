package com.calrivik.library.ui

import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable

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
