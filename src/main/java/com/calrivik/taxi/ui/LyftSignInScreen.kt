/*
 * Runs the Lyft sign-in flow. The source-level entry hands its callback to the compiled-form
 * LyftBookingKt.LyftSignInScreen, which runs LyftSignInContent as its body. The content keeps the
 * whole flow in remembered states: phone, code and email text, whether a code was sent, a busy
 * flag, the error shown, the server's challenge, and a done flag. The one button passes all of
 * these to lyftSignInAction. handle clears busy, then either shows a refusal or runs the success
 * callback, and done going true leads to onLoginSuccess.
 */
package com.calrivik.taxi.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calrivik.taxi.R
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.network.lyft.LyftAuthResult
import com.calrivik.taxi.network.lyft.LyftChallenge
import java.util.UUID

/** The Lyft sign-in screen: a phone number gets a code, which (with an email when asked) signs in; then [onLoginSuccess]. */
@Composable
fun LyftSignInScreen(onLoginSuccess: () -> Unit) = LyftBookingKt.LyftSignInScreen(onLoginSuccess, currentComposer, 0)

/** The body of [LyftBookingKt.LyftSignInScreen]. */
@Composable
internal fun LyftSignInContent(onLoginSuccess: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered with no key, so one store serves the screen for as long as it stays in
    // composition.
    val tokens = remember { LyftTokenStore(context) }
    // One login session per screen: the code the server texts belongs to it.
    val sessionUuid = remember { UUID.randomUUID().toString() }
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    // Once true, the phone field locks and the code field appears.
    val codeSent = remember { mutableStateOf(false) }
    // While a call runs, every field and the button are disabled, so a second request cannot
    // start.
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Non-null shows the email field; handle sets it from a refusal's first challenge.
    val challenge = remember { mutableStateOf<LyftChallenge?>(null) }
    val done = remember { mutableStateOf(false) }
    // Keyed on done's value, so the effect restarts when done changes. onLoginSuccess then runs
    // from a coroutine, not during composition, and only while done is true.
    LaunchedEffect(done.value) {
        if (done.value) onLoginSuccess()
    }
    val content: @Composable (PaddingValues) -> Unit = { padding ->
        Column(
            Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The phone stays editable only before a code is sent and while no call runs.
            OutlinedTextField(
                phone.value, AccountsScreenLambda19(phone, 0).erased(), Modifier.fillMaxWidth(), enabled = !codeSent.value && !busy.value,
                label = LyftBookingKt.phoneLabel.erased(), placeholder = LyftBookingKt.phonePlaceholder.erased(), singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
            if (codeSent.value) {
                OutlinedTextField(
                    code.value, AccountsScreenLambda19(code, 7).erased(), Modifier.fillMaxWidth(), enabled = !busy.value,
                    label = LyftBookingKt.codeLabel.erased(), singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            }
            // The server asks for an email when the number has no account yet.
            if (challenge.value != null) {
                OutlinedTextField(
                    email.value, AccountsScreenLambda19(email, 11).erased(), Modifier.fillMaxWidth(), enabled = !busy.value,
                    label = LyftBookingKt.emailLabel.erased(), singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
            }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
            // Built only once because remember has no keys. It gets the state objects themselves,
            // not their values, so it reads current values each time it runs.
            Button(
                remember { lyftSignInAction(busy, error, sessionUuid, codeSent, phone, challenge, code, email, scope, tokens, done) },
                Modifier.fillMaxWidth(), enabled = !busy.value, content = `LyftSignInScreenKt$$ExternalSyntheticLambda7`(codeSent, 0).erased(),
            )
        }
    }
    // The title is the provider's name. The content is cast to the compiled three-argument form
    // that AppScaffold takes with the inner padding.
    ScreenScaffold(stringResource(R.string.provider_lyft), content.erased())
}

/**
 * Ends a sign-in call: [busy] is cleared; a refusal shows the server's message in [error] and
 * keeps the question it asks, if any, in [challenge]; a success runs [onSuccess].
 */
internal fun handle(
    busy: MutableState<Boolean>, error: MutableState<String?>, challenge: MutableState<LyftChallenge?>, result: LyftAuthResult, onSuccess: () -> Unit,
) {
    // Cleared before either branch, so the fields and button re-enable on failure as well as on
    // success.
    busy.value = false
    if (result.error != null) {
        // The server's description is preferred, with the bare error code as the fallback.
        error.value = result.errorDescription ?: result.error
        // Only the first challenge is kept. A refusal with no challenges leaves any earlier one in
        // place, so the email field stays.
        result.challenges.firstOrNull()?.let { challenge.value = it }
    } else {
        onSuccess()
    }
}
