/*
 * Wraps a callback and a charge account as a no-argument function; the callback's own result is
 * discarded and Unit is returned, whatever classId holds.
 */
package com.calrivik.taxi.ui

import com.calrivik.taxi.data.ChargeAccount

// Both bodies pass the account's id to the callback.
class LyftBookingKtExternalSyntheticLambda21(
    val function: (Any?) -> Any?,
    val account: ChargeAccount,
    val classId: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.classId.toInt()) {
            0 -> {
                function.invoke(this.account.id)
                return Unit
            }
            else -> {
                function.invoke(this.account.id)
                return Unit
            }
        }
    }
}
