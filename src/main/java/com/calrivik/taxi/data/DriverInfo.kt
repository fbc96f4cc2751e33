package com.calrivik.taxi.data

/** The assigned driver. */
data class DriverInfo(
    val firstName: String?,
    val lastName: String?,
    val imageUrl: String?,
    val phoneNumber: String?,
    val rating: Double?,
) {
    /** Display name, falling back to empty when both parts are null. */
    val displayName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ").trim()
}
