package com.calrivik.taxi.data

/** One ride type's fare estimate for a route; fares are in minor units (cents). */
data class RideQuote(
    /** The provider's id for the ride type, sent back when booking. */
    val rideType: String,
    val displayName: String,
    val fareLowMinor: Long,
    val fareHighMinor: Long,
    /** The range before a discount; null when no discount applies. */
    val originalFareLowMinor: Long?,
    val originalFareHighMinor: Long?,
    val pickupEtaMinutes: Int?,
    /** Seats in the vehicle. */
    val capacity: Int?,
    val surgeMultiplier: Double?,
    /** Holds this price for a booking until [costTokenExpiryMs] (epoch millis). */
    val costToken: String?,
    val costTokenExpiryMs: Long?,
)
