/*
 * Keeps a ride and a calling callback so DriverCard can be composed from them later.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.Composable
import com.calrivik.taxi.data.ActiveRide

/** Wraps [DriverCard] for [ride]. */
class DriverCardContent(private val ride: ActiveRide, private val callKnownNumber: (String) -> Unit) {
    /**
     * Each composition passes the same values fixed at construction.
     */
    @Composable fun Content() = DriverCard(ride, callKnownNumber)
}
