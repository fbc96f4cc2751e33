package com.calrivik.taxi.data

/** Outcome of looking up a ride. */
sealed interface RideStatusResult {
    data class Active(val ride: ActiveRide) : RideStatusResult

    /** No such ride, or no ride in progress. */
    data object None : RideStatusResult

    /**
     * Unlike None, RideTrackingService polls again after a failure.
     */
    data class Failed(val message: String) : RideStatusResult

    /** The provider can't report rides. */
    data object Unsupported : RideStatusResult
}
