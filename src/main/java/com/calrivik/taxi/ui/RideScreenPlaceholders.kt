package com.calrivik.taxi.ui

import android.content.Context
import android.location.Geocoder
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.LatLng
import com.calrivik.taxi.data.Place

// Placeholders for the Ride screen's names (its developer's area) that the files shared with the
// accounts and tracking screens need to compile, until the Ride screen's code declares them: each
// does no work. Delete this file when the real ones arrive.

object RideScreenKt {
    @JvmField val DestinationPinColor: Long = 0
    @JvmField val PickupDotColor: Long = 0
    @JvmStatic fun RideScreen(state: MutableState<*>, composer: Composer, changed: Int) {}
    @JvmStatic fun LoadingRow(text: String, composer: Composer, changed: Int) {}
    @JvmStatic fun SectionHeader(text: String, composer: Composer, changed: Int) {}
}

fun LyftBookingKt.LoadingCard(text: String, composer: Composer, changed: Int) {}

fun LyftBookingKt.InfoCard(text: String, composer: Composer, changed: Int) {}

enum class RouteField { PICKUP, DESTINATION }

sealed interface Step {
    data class Created(val rideId: String?) : Step
    data class DryRun(val request: String?) : Step
    data class Failed(val message: String) : Step
}

suspend fun currentLatLng(context: Context): LatLng? = null

suspend fun reverseGeocode(animatable: Any?, position: Any?, calculatedPickup: Any?, pickup: Any?) {}

fun Geocoder.search(query: String): List<Place> = emptyList()

@Suppress("UNCHECKED_CAST")
fun RideScreenStateLambda(state: MutableState<*>, classId: Byte) = RideScreenLambda3(state as MutableState<Any?>, classId)
