package com.calrivik.library.compose

import androidx.compose.material3.TopAppBarState

/* Compose material3 members under the names the decompiled code prints for them. */

/**
 * Whether the content under the app bar rests at its start: nothing of it has scrolled under the
 * bar and the bar has not collapsed (material3 1.4 keeps no such member on the state).
 */
fun TopAppBarState.isScrollingContentAtStart(): Boolean = contentOffset >= 0f && heightOffset == 0f
