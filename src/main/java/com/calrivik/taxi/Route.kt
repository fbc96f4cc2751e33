/*
 * Declares a closed set of serializable route values; only RideTracking carries data.
 */
package com.calrivik.taxi

import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {
    @Serializable
    data object Accounts : Route
    @Serializable
    data object LyftSignIn : Route
    @Serializable
    data object Ride : Route
    /**
     * Being a data class, two RideTracking values with the same rideId compare equal.
     */
    @Serializable
    data class RideTracking(val rideId: String) : Route
    @Serializable
    data object CurrentRide: Route
}
