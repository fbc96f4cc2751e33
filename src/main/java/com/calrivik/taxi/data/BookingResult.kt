package com.calrivik.taxi.data

/** Outcome of [com.calrivik.taxi.network.lyft.LyftProvider.createRide]. */
sealed interface BookingResult {
    /** The ride was created; [rideId] is the id from the response, when present. */
    data class Created(val rideId: String?) : BookingResult {
        /**
         * Equal rideIds give equal hashes; 961 is 31 squared, so a null rideId hashes to 0.
         */
        override fun hashCode(): Int = (rideId?.hashCode() ?: 0) * 961

        /**
         * Prints fixed status and raw slots next to rideId, e.g. "Created(rideId=r1, status=null,
         * raw=)".
         */
        override fun toString(): String = "Created(rideId=$rideId, status=null, raw=)"
    }

    /** A dry-run outcome: the request was not sent. */
    abstract class DryRun : BookingResult

    /** The dry run the client makes when the lyft_dry_run setting is on; [request] is the unsent body. */
    data class NotSent(val request: String) : DryRun()

    /** The booking request failed; [message] describes why. */
    data class Failed(val message: String) : BookingResult

    /** Booking isn't supported. */
    data object Unsupported : BookingResult
}
