package com.calrivik.taxi.data

/** A stop of the ride ("pickup" or "dropoff" in [kind]). */
data class RideStopInfo(
    val kind: String?,
    val location: LatLng?,
    val address: String?,
    /** Seconds until the stop is reached, when the server reports it. */
    val etaSeconds: Int?,
    val completed: Boolean,
)
