@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.taxi.ui

import android.content.Context
import android.location.Geocoder
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import com.calrivik.library.map.CameraState
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.RideQuote
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Select the place for [field]: its current choice, else the first suggestion,
 * else the first geocoder match for its trimmed query.
 */
suspend fun runSearch(
    field: RouteField, context: Context,
    pickupQuery: MutableState<String>, destinationQuery: MutableState<String>,
    pickup: MutableState<Place?>, destination: MutableState<Place?>,
    suggestions: MutableState<List<Place>>, focus: FocusOwner,
    active: MutableState<RouteField?>, scope: CoroutineScope,
    camera: CameraState, comparing: MutableState<Boolean>,
    results: MutableState<List<RideQuote>?>,
) {
    // Trimming makes a whitespace-only query blank, so it never reaches the geocoder.
    val query = (if (field == RouteField.PICKUP) pickupQuery else destinationQuery).value.trim()
    // The field's existing choice wins, then the first suggestion; the geocoder is asked only when
    // both are absent and the query is not blank.
    val target = (if (field == RouteField.PICKUP) pickup.value else destination.value)
        ?: suggestions.value.firstOrNull()
        ?: (if (query.isBlank()) emptyList() else {
            val geocoder = Geocoder(context, Locale.getDefault())
            // Geocoding blocks, so it runs on the IO dispatcher instead of the caller's thread.
            withContext(Dispatchers.IO) { geocoder.geocodeName(query) }
        }).firstOrNull()
    // When nothing is found, no place is selected and all state stays as it was.
    target?.let { select(focus, active, pickup, pickupQuery, destination, destinationQuery, suggestions, scope, camera, context, comparing, results, it) }
}

/** Use the device's current location as the pickup, clear the suggestions and request quotes. */
suspend fun runSearchCurrent(
    context: Context, focus: FocusOwner,
    devicePlace: MutableState<Place?>, pickup: MutableState<Place?>,
    pickupQuery: MutableState<String?>, active: MutableState<RouteField?>,
    suggestions: MutableState<List<Place>?>, scope: CoroutineScope, destination: MutableState<Place?>,
    camera: CameraState, comparing: MutableState<Boolean>, results: MutableState<List<RideQuote>?>,
) {
    // An already known place of the device is reused; otherwise the current location is reverse
    // geocoded and kept in devicePlace. With no location fix, the function returns before any state
    // changes.
    val place = devicePlace.value ?: current(context)?.let {
        val geocoder = Geocoder(context, Locale.getDefault())
        withContext(Dispatchers.IO) { geocoder.reverseGeocode(Place("Current location", null, it), it) }
    }?.also { devicePlace.value = it } ?: return
    pickup.value = place
    pickupQuery.value = place.name
    active.value = null
    suggestions.value = emptyList()
    // Suggestions, active field and focus are cleared before quoting, so the search UI is closed
    // when quotes are requested.
    focus.clearFocus()
    quote(scope, pickup, destination, camera, context, comparing, results)
}
