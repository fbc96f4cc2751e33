package com.calrivik.taxi.data

/** The plaintext card fields entered in-app. */
data class NewCard(
    val expMonth: Int,
    val expYear: Int,
    val number: String,
    val cvc: String,
    val postalCode: String,
) {
    /** Convenience last-4 derived from the card number. */
    val last4: String get() = number.takeLast(4)

    /**
     * Hash folds fields in the order number, expMonth, expYear, cvc, postalCode, each step
     * multiplied by 31.
     */
    override fun hashCode(): Int =
        (((number.hashCode() * 31 + expMonth.hashCode()) * 31 + expYear.hashCode()) * 31 + cvc.hashCode()) * 31 +
            postalCode.hashCode()

    /**
     * Lists every field, number first, matching the hashCode order; the number shows only its last
     * four digits and the security code is hidden, so a logged card gives neither away.
     */
    override fun toString(): String =
        "NewCard(number=••••$last4, expMonth=$expMonth, expYear=$expYear, cvc=•••, postalCode=$postalCode)"
}
