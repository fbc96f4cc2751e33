/*
 * Holds the nine RouteInputs arguments and replays RouteInputs with them when invoked with a
 * Composer as the first argument. The second argument is ignored and Unit is returned. The texts
 * are fixed when the object is built, so showing new text needs a new instance.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.Composer
import com.calrivik.library.compose.Updater
import kotlin.jvm.functions.Function2

class RideScreenLambda23(
    val pickupText: String,
    val onPickupChange: (String) -> Unit,
    val onPickupFocus: () -> Unit,
    val onUseCurrentLocation: () -> Unit,
    val destinationText: String,
    val onDestinationChange: (String) -> Unit,
    val onDestinationFocus: () -> Unit,
    val onDestinationClear: () -> Unit,
    val onSearch: () -> Unit,
    // Not used.
    changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Composer, or this cast throws.
        RouteInputs(
            pickupText = pickupText,
            onPickupChange = onPickupChange,
            onPickupFocus = onPickupFocus,
            onUseCurrentLocation = onUseCurrentLocation,
            destinationText = destinationText,
            onDestinationChange = onDestinationChange,
            onDestinationFocus = onDestinationFocus,
            onDestinationClear = onDestinationClear,
            onSearch = onSearch,
            p1 as Composer,
            Updater.updateChangedFlags(14352817),
        )
        return Unit
    }
}
