/*
 * Marks a quote comparison as running, moves the map camera to frame the pickup and destination,
 * then fetches quotes for the pair and publishes them. The camera move is issued before the
 * repository call, and comparing is set back to false only after results are assigned.
 */
package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.calrivik.library.map.CameraPosition
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.provider.QuoteRepository
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.max

/** Lambda(s) declared in [com.calrivik.taxi.ui.RideScreen]. */
internal object RideScreenQuoteLambda {
    suspend fun quote(
        from: Place,
        to: Place,
        camera: CameraState,
        context: Context,
        comparing: MutableState<Boolean>,
        results: MutableState<Map<Provider, QuoteResult>?>,
    ) {
        comparing.value = true
        // Frame the route with some margin, animated immediately — don't wait for quotes.
        val midLng = (from.location.longitude + to.location.longitude) / 2
        val midLat = (from.location.latitude + to.location.latitude) / 2
        val lngSpan = abs(from.location.longitude - to.location.longitude)
        val latSpan = abs(from.location.latitude - to.location.latitude)
        // The larger of the two spans sets the zoom, so the route's longer axis fits in view.
        val span = max(lngSpan, latSpan)
        // Identical endpoints have no span to fit, so use a fixed zoom.
        val zoom = if (span <= 0.0) 14.0 else (log2(360.0 / span) - 1.0).coerceIn(10.0, 15.0)
        camera.animateTo(
            CameraPosition(GeoPoint(midLng, midLat), zoom),
            500
        )
        // Quotes replace the whole map at once, keyed by provider.
        results.value = QuoteRepository.quotes(context, from, to)
        comparing.value = false
    }
}
