/*
 * Starts a ride data load: it sets loading true at once and launches fetchRideData in scope with
 * the provider, loading and the three result states.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RideLoadAction(
        private val scope: CoroutineScope,
        private val loading: MutableState<Boolean>,
        private val provider: LyftProvider,
        private val products: MutableState<ProductTiers?>,
        private val pickupEstimate: MutableState<RideEstimate?>,
        private val priorityEstimate: MutableState<RideEstimate?>,
        private val error: MutableState<String?>,
    ) : () -> Unit {
        override fun invoke() {
            // Setting loading before launch makes it true even before the coroutine first runs.
            loading.value = true
            scope.launch { fetchRideData(provider, loading, products, pickupEstimate, priorityEstimate, error) }
        }
    }
