/*
 * Wraps the ride screen's select handler as a (Place) -> Unit, so a place picker can call it with
 * only the chosen place. The scope, context, focus owner, camera state and eight mutable states
 * are fixed at construction and forwarded on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import com.calrivik.library.map.CameraState
import com.calrivik.taxi.data.Place
import kotlinx.coroutines.CoroutineScope

/** Passes a chosen [Place] on to the ride screen's select handler together with the captured state. */
class SelectPlaceAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val focusOwner: FocusOwner,
    private val active: MutableState<*>,
    private val pickup: MutableState<*>,
    private val pickupQuery: MutableState<*>,
    private val destination: MutableState<*>,
    private val destinationQuery: MutableState<*>,
    private val suggestions: MutableState<*>,
    private val cameraState: CameraState,
    private val comparing: MutableState<*>,
    private val results: MutableState<*>,
) : (Place) -> Unit {

    override fun invoke(place: Place) {
        // Arguments follow the handler's parameter order, not this class's field order, because
        // scope and context move, so match them by position when editing.
        `RideScreen$select`(
            focusOwner,
            active,
            pickup,
            pickupQuery,
            destination,
            destinationQuery,
            suggestions,
            scope,
            cameraState,
            context,
            comparing,
            results,
            place
        )
    }
}
