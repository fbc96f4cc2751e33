/*
 * Copies a pending booking trip into the ride screen's pickup and destination state, closes any
 * open address search, and then asks for quotes on the new route through quote with the same scope
 * and state holders.
 */
package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.calrivik.library.map.CameraState
import com.calrivik.taxi.data.BookingTrip
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import kotlinx.coroutines.CoroutineScope

/** Lambda(s) declared in [com.calrivik.taxi.ui.RideScreen]. */
internal object RideScreenBookingTripLambda {
    fun applyBookingTrip(
        bookingTrip: MutableState<BookingTrip?>?,
        pickup: MutableState<Place?>,
        pickupQuery: MutableState<String>,
        destination: MutableState<Place?>,
        destinationQuery: MutableState<String>,
        suggestions: MutableState<List<Place>>,
        active: MutableState<RouteField?>,
        scope: CoroutineScope,
        camera: CameraState,
        context: Context,
        comparing: MutableState<Boolean>,
        results: MutableState<Map<Provider, QuoteResult>?>,
    ) {
            // If there is no holder or no pending trip, the method returns before changing any
            // field.
            val trip = bookingTrip?.value ?: return
            pickup.value = trip.pickup
            pickupQuery.value = trip.pickup.name
            destination.value = trip.destination
            destinationQuery.value = trip.destination.name
            // Clearing suggestions and the active field ends any open search. The query text now
            // equals the chosen place's name, so searchSuggestions will not look it up again.
            suggestions.value = emptyList()
            active.value = null
            // Nulling the holder consumes the trip, so it is not applied a second time.
            bookingTrip.value = null
            quote(scope, pickup, destination, camera, context, comparing, results)
    }
}
