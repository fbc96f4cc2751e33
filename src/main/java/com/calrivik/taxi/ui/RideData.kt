package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.network.lyft.LyftProvider

/** How soon a ride type can pick up: the provider's ETA for it at the device's position. */
data class RideEstimate(val rideType: String, val displayName: String, val etaSeconds: Int)

/** The ride types (products) the provider offers at the device's position, in its order. */
data class ProductTiers(val tiers: List<RideEstimate>)

/**
 * Loads the ride types near the device into [products], the first type's pickup estimate into
 * [pickupEstimate] and the soonest one's into [priorityEstimate], or the failure's message into
 * [error]; [loading] is cleared either way.
 */
suspend fun fetchRideData(
    provider: LyftProvider,
    loading: MutableState<Boolean>,
    products: MutableState<ProductTiers?>,
    pickupEstimate: MutableState<RideEstimate?>,
    priorityEstimate: MutableState<RideEstimate?>,
    error: MutableState<String?>,
) {
    /**
     * On failure the previous products and estimates stay as they were; only the message changes.
     */
    provider.pickupEstimates().onSuccess { estimates ->
        products.value = ProductTiers(estimates)
        // The first type in the provider's order; null when the list is empty.
        pickupEstimate.value = estimates.firstOrNull()
        // The smallest ETA, the first one on ties: ETAs 300, 120, 120 pick the second entry.
        priorityEstimate.value = estimates.minByOrNull { it.etaSeconds }
        // A success clears a message left by an earlier failure.
        error.value = null
    }.onFailure { error.value = it.message }
    /**
     * Runs after either branch.
     */
    loading.value = false
}
