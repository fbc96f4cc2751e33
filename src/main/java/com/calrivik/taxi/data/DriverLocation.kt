package com.calrivik.taxi.data

/** Live driver position for the map marker. */
data class DriverLocation(
    val latitude: Double,
    val longitude: Double,
    /** Degrees clockwise from north, when the server provides one. */
    val bearing: Double?,
)
