package com.calrivik.taxi.data

/** A route handed to the ride screen, which fills it in and quotes it. */
data class BookingTrip(
    val pickup: Place,
    val destination: Place,
)
