package com.calrivik.taxi.data

/**
 * A payment method (`authentication_info`) usable as a ride's charge account. The opaque server-side
 * token is kept internal (not surfaced to the UI anywhere).
 */
data class ChargeAccount(
    val id: String,
    val label: String,
    val isDefault: Boolean,
) {
    /**
     * Declared in the body, so equals ignores it; this initializer makes it always null.
     */
    internal val chargeToken: String? = null

    /**
     * Folds chargeToken in after id; with it null that term adds 0.
     */
    override fun hashCode(): Int =
        ((id.hashCode() * 31 + (chargeToken?.hashCode() ?: 0)) * 31 + label.hashCode()) * 31 + isDefault.hashCode()

    override fun toString(): String =
        "ChargeAccount(id=$id, chargeToken=$chargeToken, label=$label, isDefault=$isDefault)"
}
