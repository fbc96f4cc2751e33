/*
 * Small composables that each read one Boolean State, so they recompose when that state changes.
 * The lambda class below captures one such State and a class id, and routes each invoke to the
 * matching body. A separate wrapper shows a navigation entry under a lifecycle owner whose maximum
 * state depends on whether the entry is visible.
 */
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
import androidx.compose.runtime.Composer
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
	// Shows verify once a code has been sent and send code before that, switching as soon as
	// codeSent changes.
	Text(stringResource(if (codeSent.value) R.string.verify else R.string.send_code))
}

// Entries found in the visible list are resumed; all others are capped at CREATED.
@Composable
private fun LyftSignInEntryLifecycle(entry: NavEntry<*>, visibleKeys: State<List<Any?>>) {
	// The predicate is remembered per entry, so it is rebuilt only when the entry changes; it
	// matches a key equal to this entry's contentKey.
	val isVisible = remember(entry) { { key: Any? -> key == entry.contentKey } }
	// Example: with visible keys [A, B] and contentKey B the cap is RESUMED, while an empty list
	// gives CREATED.
	val maxLifecycle = if (visibleKeys.value.any(isVisible)) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
	val owner = rememberLifecycleOwner(maxLifecycle)
	// Content reads this owner through LocalLifecycleOwner, so lifecycle observers inside it never
	// go past the cap.
	CompositionLocalProvider(LocalLifecycleOwner provides owner) { entry.Content() }
}

@Composable
private fun NoRideStatusBox(padding: PaddingValues, inFlight: State<Boolean>) {
	Box(modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp), contentAlignment = Alignment.Center) {
		// While a request is in flight, a 24dp spinner takes the place of the no-ride message.
		if (inFlight.value) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
		else Text(stringResource(R.string.no_current_ride), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
	}
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.CancelRideLabel(cancelling: State<Boolean>) {
	if (cancelling.value) {
		// While the cancel is running, a small spinner and an 8dp gap come before the cancelling
		// text.
		CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
		Spacer(Modifier.width(8.dp)); Text(stringResource(R.string.cancelling))
	} else Text(stringResource(R.string.cancel_ride))
}

/**
 * The composable lambdas of this file with the one State each captures, as R8 merged them;
 * `$r8$classId` picks the body: 0 the send button's label, 2 the current ride tab's status box
 * (a Scaffold content, given the inner padding), 3 the cancel button's label.
 */
class `LyftSignInScreenKt$$ExternalSyntheticLambda7`(@JvmField val `f$0`: State<*>, @JvmField val `$r8$classId`: Byte) :
	Function3<Any?, Any?, Any?, Any?> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		// Every branch treats the captured State as Boolean; the cast is unchecked, so a State
		// holding another type fails only when its value is read.
		val state = `f$0` as State<Boolean>
		// Any id other than 0 or 2 falls through to the cancel label.
		when (`$r8$classId`.toInt()) {
			0 -> {
				val content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { LyftSignInSendLabel(state) }
				// p2 and p3 are cast to Composer and Int, so callers must pass them in that order
				// or the cast throws ClassCastException.
				content.erased<(Any?, Composer, Int) -> Unit>()(p1, p2 as Composer, p3 as Int)
			}
			2 -> {
				// Here p1 is the padding, passed as the lambda's single argument.
				val content: @Composable (PaddingValues) -> Unit = { NoRideStatusBox(it, state) }
				content.erased<(Any?, Composer, Int) -> Unit>()(p1, p2 as Composer, p3 as Int)
			}
			else -> {
				val content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { CancelRideLabel(state) }
				content.erased<(Any?, Composer, Int) -> Unit>()(p1, p2 as Composer, p3 as Int)
			}
		}
		// Function3 must return a value, so Unit is returned for every id.
		return Unit
	}
}
