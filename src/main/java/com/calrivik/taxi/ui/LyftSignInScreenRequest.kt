/*
 * Runs one step of Lyft phone sign-in. Before a code is sent, it requests an SMS code for the
 * phone number. After that, it exchanges the phone number, code and session id for tokens.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.network.lyft.LyftAuth
import com.calrivik.taxi.network.lyft.LyftAuthResult
import com.calrivik.taxi.network.lyft.LyftChallenge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun lyftSignInRequest(
	sessionUuid: String, codeSent: MutableState<Boolean>, phone: MutableState<String>, busy: MutableState<Boolean>,
	error: MutableState<String?>, challenge: MutableState<LyftChallenge?>, code: MutableState<String>,
	email: MutableState<String>, scope: CoroutineScope, tokens: LyftTokenStore, done: MutableState<Boolean>,
) {
	if (codeSent.value) {
		// Inputs are trimmed, and a blank email becomes null so it is left out of the form.
		val phone = phone.value.trim(); val code = code.value.trim(); val email = email.value.trim().takeIf { it.isNotBlank() }
		val result: LyftAuthResult = LyftAuth.tokenCall(LyftAuth.formEncode(*buildList {
			add("grant_type" to "urn:lyft:oauth2:grant_type:phone"); add("phone_number" to phone); add("phone_code" to code)
			add("login_session_uuid" to sessionUuid)
			// The email is sent only when one is given, and it is always paired with confirm=true.
			if (email != null) { add("email" to email); add("confirm" to "true") }
		}.toTypedArray()))
		// The success block saves the result in a new coroutine on scope and sets done afterwards,
		// so done only changes after the save.
		handle(busy, error, challenge, result) { scope.launch { tokens.save(result); done.value = true } }
	} else {
		val result: LyftAuthResult = LyftAuth.requestSmsCode(phone.value.trim())
		// On success, setting codeSent moves the screen to the code-entry step.
		handle(busy, error, challenge, result) { codeSent.value = true }
	}
}
