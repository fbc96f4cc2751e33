package com.calrivik.taxi.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.rememberLifecycleOwner
import androidx.navigation3.runtime.NavEntry
import com.calrivik.taxi.R

@Composable
private fun androidx.compose.foundation.layout.RowScope.LyftSignInSendLabel(codeSent: State<Boolean>) {
	// The same button shows a send label before the SMS goes out and a verify label after.
	Text(stringResource(if (codeSent.value) R.string.verify else R.string.send_code))
}

// Entries found in the visible list are resumed; all others are capped at CREATED.
@Composable
private fun LyftSignInEntryLifecycle(entry: NavEntry<*>, visibleKeys: State<List<Any?>>) {
	// The predicate is remembered per entry, so it is rebuilt only when the entry changes.
	val isVisible = remember(entry) { { key: Any? -> key == entry.contentKey } }
	val maxLifecycle = if (visibleKeys.value.any(isVisible)) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
	// The owner is capped at maxLifecycle, so hidden entries stop at CREATED while staying
	// composed.
	val owner = rememberLifecycleOwner(maxLifecycle)
	CompositionLocalProvider(LocalLifecycleOwner provides owner) { entry.Content() }
}

@Composable
private fun LyftSignInStatusBox(padding: PaddingValues, inFlight: State<Boolean>) {
	// The caller's padding is applied first, then a fixed 24dp inset inside it.
	Box(modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp), contentAlignment = Alignment.Center) {
		// The spinner replaces the empty-state text while a request is in flight.
		if (inFlight.value) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
		else Text(stringResource(R.string.no_current_ride), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
	}
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.LyftSignInCancelLabel(cancelling: State<Boolean>) {
	if (cancelling.value) {
		CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
		Spacer(Modifier.width(8.dp)); Text(stringResource(R.string.cancelling))
	} else Text(stringResource(R.string.cancel_ride))
}
