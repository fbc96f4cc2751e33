package com.calrivik.taxi.data

/**
 * A normalized view of the in-progress ride. Everything beyond [rideId], [status] and
 * [driver]/[driverLocation] is best-effort; [raw] keeps the whole payload.
 */
data class ActiveRide(
    val rideId: String?,
    val status: RideStatus,
    /** Server-provided status label, when present. */
    val statusRaw: String?,
    val driver: DriverInfo?,
    val vehicle: VehicleInfo?,
    val driverLocation: DriverLocation?,
    /** The ride's stops, each with its ETA when the server reports one. */
    val stops: List<RideStopInfo>,
    /** The whole payload, for diagnosing shape drift. */
    val raw: String,
) {
    /** True when the backend payload contained recognizable ride content beyond an empty activity wrapper/map. */
    val hasContent: Boolean
        get() = rideId != null || status != RideStatus.UNKNOWN || driverLocation != null || driver != null

    /** Seconds until the driver reaches the pickup, best-effort from stop ETAs. */
    val pickupEtaSeconds: Int?
        get() = stops.firstOrNull { it.kind?.equals("pickup", ignoreCase = true) == true && !it.completed }?.etaSeconds
            ?: stops.firstOrNull { !it.completed }?.etaSeconds
}
