package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.provider.QuoteRepository
import kotlinx.coroutines.delay

/**
 * Waits until 30 seconds before the earliest Lyft cost-token expiry, then
 * re-runs [QuoteRepository.refresh] and stores its result in [results].
 *
 * [pickup] and [destination] are read before the wait; [results] is read
 * again after it, so the refresh starts from the latest map.
 */
internal suspend fun refreshQuotes(
    context: Context,
    pickup: MutableState<Place?>,
    destination: MutableState<Place?>,
    results: MutableState<Map<Provider, QuoteResult>>,
) {
    val from = pickup.value ?: return
    val to = destination.value ?: return
    // A refresh is scheduled only when Lyft returned quotes successfully.
    val lyft = results.value[Provider.LYFT] as? QuoteResult.Success ?: return
    // If no quote has an expiry time, there is nothing to wait for.
    val earliestExpiry = lyft.quotes.mapNotNull { it.costTokenExpiryMs }.minOrNull() ?: return
    // Refreshing 30 s early keeps the cost tokens valid until the new quotes arrive.
    val refreshAt = earliestExpiry - 30_000L
    val wait = refreshAt - System.currentTimeMillis()
    // If that moment has already passed, the function returns without refreshing.
    if (wait <= 0L) return
    delay(wait)
    // Reads results again after the delay, so any changes made during the wait are kept.
    results.value = QuoteRepository.refresh(context, from, to, results.value)
}
