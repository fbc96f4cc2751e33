/*
 * Stores a ride, driver location and modifier so TrackingMap can be composed from them later.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.data.DriverLocation

/** Wraps [TrackingMap] for [ride] and the driver's [location]. */
class TrackingMapContent(private val ride: ActiveRide, private val location: DriverLocation, private val modifier: Modifier) {
    /**
     * Values are fixed per instance, so showing a new location needs a new object.
     */
    @Composable fun Content() = TrackingMap(ride, location, modifier)
}
