package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.calrivik.library.ui.TextButton
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope

/** Text button whose click handler is remembered across recompositions. */
class RideTrackingButton(
    private val scope: CoroutineScope, private val provider: LyftProvider,
    private val authUrl: String?, private val context: Context,
    private val authUrlState: MutableState<Boolean?>, private val authCode: MutableState<Boolean>,
    private val authError: MutableState<String?>, private val tab: MutableState<Tab>,
) {
    @Composable fun Content() {
        // The handler is rebuilt only when scope, provider, authUrl or context change. The state
        // holders stay as captured when it was first created.
        val onClick = remember(scope, provider, authUrl, context) {
            AccountsClick(context, authUrlState, authCode, authError, tab, provider, authUrl, scope)
        }
        TextButton(onClick = onClick, content = buttonLabel)
    }
}
