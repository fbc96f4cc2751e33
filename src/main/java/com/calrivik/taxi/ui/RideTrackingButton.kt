package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.calrivik.library.ui.TextButton
import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope

/** Text button whose click handler is remembered across recompositions. */
class RideTrackingButton(
    private val scope: CoroutineScope, private val provider: LyftProvider,
    private val rideId: String?, private val context: Context,
    private val confirmShown: MutableState<Boolean?>, private val cancelling: MutableState<Boolean>,
    private val error: MutableState<String?>, private val ride: MutableState<ActiveRide?>,
) {
    @Composable fun Content() {
        // The handler is rebuilt only when scope, provider, rideId or context change. The state
        // holders stay as captured when it was first created.
        val onClick = remember(scope, provider, rideId, context) {
            CancelRideClick(context, confirmShown, cancelling, error, ride, provider, rideId, scope)
        }
        TextButton(onClick = onClick, content = buttonLabel)
    }
}
