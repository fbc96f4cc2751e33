package com.calrivik.taxi.data

/** A pickup/dropoff endpoint. */
data class Place(
    /** Primary label, e.g. "Stanford University" or "Current location". */
    val name: String,
    /** Secondary line, e.g. a full street address. Null when unknown. */
    val address: String?,
    val location: LatLng,
)
