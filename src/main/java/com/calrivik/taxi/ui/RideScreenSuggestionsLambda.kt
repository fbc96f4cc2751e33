/*
 * Holds coroutine bodies for the ride screen's address search and for payment-account changes.
 * searchSuggestions reads which route field is focused and skips empty text or text that already
 * names the chosen place. Otherwise it waits 300 ms, geocodes on the IO dispatcher and stores the
 * matches, keeping the searching flag set while it works. The two payment helpers call the Lyft
 * provider first, then pass its result to applyAction along with a block that calls refresh.
 */
package com.calrivik.taxi.ui

import android.content.Context
import android.location.Geocoder
import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.network.lyft.LyftProvider
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Coroutine bodies launched from the ride and accounts screens. */
internal object RideScreenSuggestionsLambda {
    suspend fun searchSuggestions(
        context: Context,
        active: MutableState<RouteField?>,
        suggestions: MutableState<List<Place>>,
        searching: MutableState<Boolean>,
        pickupQuery: MutableState<String>,
        destinationQuery: MutableState<String>,
        pickup: MutableState<Place?>,
        destination: MutableState<Place?>,
    ) {
                // With no focused field there is nothing to search, so the list is cleared and
                // searching is reset.
                val field = active.value ?: run {
                    suggestions.value = emptyList()
                    searching.value = false
                    return
                }
                // Any field other than PICKUP reads the destination query. Trimming means "  Oslo
                // " is treated as "Oslo".
                val query = when (field) {
                    RouteField.PICKUP -> pickupQuery.value
                    else -> destinationQuery.value
                }.trim()
                val selectedName = when (field) {
                    RouteField.PICKUP -> pickup.value?.name
                    else -> destination.value?.name
                }
                // Text equal to the selected place's name was written when that place was chosen,
                // as applyBookingTrip does, so no lookup runs and no stale list is shown.
                if (query.isEmpty() || query == selectedName) {
                    suggestions.value = emptyList()
                    searching.value = false
                    return
                }
                searching.value = true
                // Debounce: wait for the user to pause typing before geocoding.
                delay(300)
                suggestions.value = if (query.isBlank()) {
                    emptyList()
                } else {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    // The lookup runs on Dispatchers.IO so a blocking geocoder call stays off the
                    // calling thread.
                    withContext(Dispatchers.IO) { geocoder.search(query) }
                }
                searching.value = false
    }

    suspend fun setDefaultPayment(
        provider: LyftProvider,
        account: ChargeAccount,
        loading: MutableState<*>,
        error: MutableState<*>,
        accounts: MutableState<*>,
        signedIn: MutableState<*>,
        busy: MutableState<*>,
    ) {
                // The provider call finishes before applyAction sees its result. The refresh block
                // is only handed over here, so applyAction decides whether and when it runs.
                val result = provider.setDefaultPaymentMethod(account.id)
                applyAction(accounts, error, busy, result) {
                    refresh(provider, loading, error, accounts, signedIn)
                }
    }

    suspend fun removePayment(
        provider: LyftProvider,
        account: ChargeAccount,
        loading: MutableState<*>,
        error: MutableState<*>,
        accounts: MutableState<*>,
        signedIn: MutableState<*>,
        busy: MutableState<*>,
    ) {
                // Same flow as setDefaultPayment, but the account's id is sent for removal.
                val result = provider.removePaymentMethod(account.id)
                applyAction(accounts, error, busy, result) {
                    refresh(provider, loading, error, accounts, signedIn)
                }
    }
}
