/*
 * Builds the click handler for the Lyft sign-in button. Each click marks the screen busy, clears
 * the last error, then launches lyftSignInRequest on scope with the same states.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.network.lyft.LyftChallenge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun lyftSignInAction(
	busy: MutableState<Boolean>, error: MutableState<String?>, sessionUuid: String,
	codeSent: MutableState<Boolean>, phone: MutableState<String>, challenge: MutableState<LyftChallenge?>,
	code: MutableState<String>, email: MutableState<String>, scope: CoroutineScope, tokens: LyftTokenStore,
	done: MutableState<Boolean>,
): () -> Unit {
	return {
		// These are set before the launch, so the flags change on the click itself rather than
		// when the coroutine first runs.
		busy.value = true; error.value = null
		scope.launch { lyftSignInRequest(sessionUuid, codeSent, phone, busy, error, challenge, code, email, scope, tokens, done) }
	}
}
