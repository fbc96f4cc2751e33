@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.taxi.ui

import android.content.Context
import android.location.Geocoder
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutatePriority
import androidx.compose.animation.core.MutatorMutex
import androidx.compose.runtime.MutableState
import com.calrivik.library.map.CameraPosition
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint
import com.calrivik.taxi.R
import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.data.BookingResult
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.RideQuote
import com.calrivik.taxi.data.RideStatusResult
import com.calrivik.taxi.network.lyft.LyftProvider
import com.calrivik.taxi.notifications.RideTrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/** Resolves the current location, offers it as the pickup if none is set, and moves the camera to it. */
suspend fun seedCurrentLocation(
    context: Context,
    camera: CameraState,
    calculatedPickup: MutableState<Place?>,
    pickup: MutableState<Place?>,
    pickupQuery: MutableState<String>,
) {
    // Without a location nothing changes: pickup, calculated pickup and camera stay as they were.
    val location = currentLatLng(context) ?: return  // no location available
    val current = Place("Current location", null, location)
    val geocoder = Geocoder(context, Locale.getDefault())
    // Geocoder lookups block, so they run on the IO dispatcher; any failure leaves the plain
    // "Current location" place with no address.
    val resolvedPlace = withContext(Dispatchers.IO) {
        @Suppress("DEPRECATION")
        val address = runCatching {
            geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.getAddressLine(0)
        }.getOrNull()
        if (address != null) Place(current.name, address, location) else current
    }
    calculatedPickup.value = resolvedPlace
    // A pickup the user already chose is never overwritten; only the calculated pickup always
    // tracks the device.
    if (pickup.value == null) {
        pickup.value = resolvedPlace
        pickupQuery.value = resolvedPlace.name
    }
    // GeoPoint takes longitude first, then latitude; swapping them would move the camera to the
    // wrong place.
    camera.animateTo(CameraPosition(GeoPoint(location.longitude, location.latitude), 14.0), 500)
}

/** Takes each value from [channel], skipping ahead to the newest one already queued, and handles it in its own job. */
suspend fun followChannel(
    channel: Channel<Any?>,
    scope: CoroutineScope,
    animatable: Animatable<*, *>,
    spec: MutableState<Any?>,
    listener: MutableState<Any?>,
) {
    for (s in channel) {
        // Drains at most one extra queued value, so when several arrive together only the later
        // one is animated to and stale targets are dropped.
        val last = channel.tryReceive().getOrNull() ?: s
        scope.launch { animateToTarget(animatable, last, spec, listener) }
    }
}

/** Runs [block] under [mutex] at default priority, cancelling any mutation already in progress. */
suspend fun <R> mutateWithPriority(mutex: MutatorMutex, block: suspend () -> R): R =
    mutex.mutate(MutatePriority.Default, block)

/** Signs out of the provider and clears the session state. */
suspend fun signOutAndReset(
    provider: LyftProvider,
    signedIn: MutableState<Boolean>,
    loaded: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    rides: MutableState<List<RideQuote>>,
    selected: MutableState<RideQuote?>,
) {
    // The provider is signed out before local state is cleared, so the UI never shows signed out
    // while a session remains.
    provider.signOut()
    signedIn.value = false
    loaded.value = false
    busy.value = false
    rides.value = emptyList()
    selected.value = null
}

/** Creates the ride for the confirmed [request], then reports the result and tracks it if booked. */
suspend fun createRideAndReport(
    provider: LyftProvider,
    request: LyftBookingRequest,
    account: ChargeAccount,
    context: Context,
    state: MutableState<Step?>,
) {
    // The when is exhaustive over BookingResult, so a new result kind must be mapped to a step
    // here.
    state.value = when (val result = provider.createRide(request.quote, request.pickup, request.dropoff, account)) {
        is BookingResult.Created -> {
            val rideId = result.rideId
            // The ride is booked: start the tracking service for it. DryRun/Failed book nothing.
            RideTrackingService.start(context, rideId)
            Step.Created(rideId)
        }
        is BookingResult.DryRun -> Step.DryRun((result as? BookingResult.NotSent)?.request)
        is BookingResult.Failed -> Step.Failed(result.message)
        // Unsupported means no usable payment, reported as a failure with a localized message.
        BookingResult.Unsupported -> Step.Failed(context.getString(R.string.booking_no_payment))
    }
}

/**
 * Polls the provider every five seconds for the ride [rideId] and mirrors its status into [ride],
 * [error] and [done] until [isDone] reports the tracking finished.
 */
suspend fun trackRide(
    provider: LyftProvider,
    context: Context,
    rideId: String,
    done: MutableState<Boolean>,
    ride: MutableState<ActiveRide?>,
    error: MutableState<String?>,
    isDone: () -> Boolean,
) {
    // Start the background tracker for this ride.
    RideTrackingService.start(context, rideId)
    while (true) {
        when (val result = provider.activeRide()) {
            is RideStatusResult.Active -> {
                ride.value = result.ride
                error.value = null
            }
            // No active ride reported: look the booked ride up directly.
            RideStatusResult.None -> when (val byId = provider.rideById(rideId)) {
                is RideStatusResult.Active -> {
                    ride.value = byId.ride
                    error.value = null
                }
                else -> done.value = true
            }
            is RideStatusResult.Failed -> error.value = result.message
            RideStatusResult.Unsupported -> done.value = true
        }
        // Checked after each poll, so the status is refreshed at least once before returning, and
        // up to five seconds pass between polls.
        if (isDone()) return
        delay(5000)
    }
}
