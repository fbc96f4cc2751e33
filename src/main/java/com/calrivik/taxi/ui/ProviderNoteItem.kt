/*
 * Renders the provider-and-result pair at a list index as a note card whose open action books that
 * provider with no quote.
 */
package com.calrivik.taxi.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.data.RideQuote

class ProviderNoteItem(private val items: ArrayList<Pair<Provider, QuoteResult>>, private val onBook: (Provider, RideQuote?) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // idx must lie within items, or the ArrayList lookup throws.
        val (p, r) = items[idx]
        ProviderNoteCard(provider = p, result = r, onOpen = { onBook(p, null) })
    }
}
