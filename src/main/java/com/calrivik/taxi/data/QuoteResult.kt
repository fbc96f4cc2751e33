package com.calrivik.taxi.data

/** Outcome of a fare estimate. */
sealed interface QuoteResult {
    /** Quotes parsed; [quotes] may be empty if the response held none. */
    data class Success(
        val quotes: List<RideQuote>,
        val purchaseSessionId: String? = null,
        val offersResponseId: String? = null,
    ) : QuoteResult

    /** No auth headers/config yet — sign in first. */
    data object NotSignedIn : QuoteResult

    /** A request was attempted but failed. */
    data class Failed(val message: String) : QuoteResult
}
