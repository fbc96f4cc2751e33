/*
 * Sealed, so a when over these three outcomes is exhaustive without an else branch.
 */
package com.calrivik.taxi.data

/**
 * Outcome of [com.calrivik.taxi.network.lyft.LyftProvider.removePaymentMethod] /
 * [com.calrivik.taxi.network.lyft.LyftProvider.setDefaultPaymentMethod].
 */
sealed interface PaymentActionResult {
    /**
     * A null accounts list still counts as success.
     */
    data class Success(val accounts: List<ChargeAccount>?) : PaymentActionResult
    data object Unsupported : PaymentActionResult
    data class Failed(val message: String) : PaymentActionResult
}
