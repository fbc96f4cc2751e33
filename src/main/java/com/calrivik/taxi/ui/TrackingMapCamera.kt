package com.calrivik.taxi.ui

import com.calrivik.library.map.CameraPosition
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint

/** Move the camera to [centre] at [zoom]. */
suspend fun CameraState.focusOnPin(centre: GeoPoint, zoom: Double) {
    // Assigning position moves the camera directly to this centre and zoom.
    position = CameraPosition(centre, zoom)
}
