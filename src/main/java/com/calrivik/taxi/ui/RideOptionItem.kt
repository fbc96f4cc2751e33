/*
 * Renders the quote at a list index as an option card that, when opened, books it under the Lyft
 * provider.
 */
package com.calrivik.taxi.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.RideQuote

class RideOptionItem(private val items: List<RideQuote>, private val cheapest: RideQuote?, private val onBook: (Provider, RideQuote?) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        val q = items[idx]
        // Cheapest is matched by reference, so an equal but distinct quote is not flagged.
        RideOptionCard(quote = q, isCheapest = q === cheapest, onOpen = { onBook(Provider.LYFT, q) })
    }
}
