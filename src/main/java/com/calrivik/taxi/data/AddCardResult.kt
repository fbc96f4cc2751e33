package com.calrivik.taxi.data

/** Outcome of [com.calrivik.taxi.network.lyft.LyftProvider.addCard]. */
sealed interface AddCardResult {
    /** Card added; [accounts] is the account list, when available. */
    data class Success(val accounts: List<ChargeAccount>?) : AddCardResult
    /**
     * The server offered no way to add a card.
     */
    data object Unsupported : AddCardResult
    /**
     * Carries a message describing the failure.
     */
    data class Failed(val message: String) : AddCardResult
}
