/*
 * Groups a ride quote with pickup, dropoff and an optional purchase session id.
 */
package com.calrivik.taxi.ui

import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.RideQuote

data class LyftBookingRequest(
    val quote: RideQuote,
    val pickup: Place,
    val dropoff: Place,
    val purchaseSessionId: String?,
)
