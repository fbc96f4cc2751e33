package com.calrivik.taxi.data

/** The driver's vehicle. */
data class VehicleInfo(
    val make: String?,
    val model: String?,
    val color: String?,
    val licensePlate: String?,
)
