/*
 * Fetches ride quotes between two places, keyed by provider; only a Lyft provider built from the
 * application context is used. refresh first tries an update that reuses the ids from the previous
 * successful Lyft result and falls back to a full quote request, while quotes runs every listed
 * provider's request concurrently.
 */
package com.calrivik.taxi.provider

import android.content.Context
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object QuoteRepository {
    suspend fun refresh(
        context: Context,
        pickup: Place,
        dropoff: Place,
        previous: Map<Provider, QuoteResult>,
    ): Map<Provider, QuoteResult> {
        val provider = LyftProvider(context.applicationContext)
        // This is null when the previous Lyft result is missing or not a success, so the update
        // gets null ids.
        val previousSuccess = previous[Provider.LYFT] as? QuoteResult.Success
        // A thrown exception becomes Failed with its message, or "Request failed" when the message
        // is null.
        val fast = runCatching {
            provider.updateQuotes(
                pickup,
                dropoff,
                previousSuccess?.offersResponseId,
                previousSuccess?.purchaseSessionId,
            )
        }.getOrElse { QuoteResult.Failed(it.message ?: "Request failed") }
        if (fast is QuoteResult.Success) return mapOf(Provider.LYFT to fast)

        // The update did not succeed: request fresh quotes, keeping the update's result if that fails too
        val full = runCatching { provider.quotes(pickup, dropoff) }.getOrElse { return mapOf(Provider.LYFT to fast) }
        return mapOf(Provider.LYFT to full)
    }

    suspend fun quotes(context: Context, pickup: Place, dropoff: Place): Map<Provider, QuoteResult> = coroutineScope {
        val providers = listOf(
            LyftProvider(context.applicationContext),
        )
        // Every request starts before any await, so they run in parallel; one exception cancels
        // the rest and propagates from coroutineScope.
        providers.map { provider ->
            provider.provider to async { provider.quotes(pickup, dropoff) }
        }.associate { (provider, result) -> provider to result.await() }
    }
}
