package com.calrivik.taxi.data

/** A ride's progress; [raw] is the API's name for it. */
enum class RideStatus(val raw: String) {
    PENDING("pending"),
    ACCEPTED("accepted"),
    ARRIVED("arrived"),
    PICKED_UP("pickedUp"),
    DROPPED_OFF("droppedOff"),
    CANCELED("canceled"),
    UNKNOWN("unknown");

    /**
     * Matching is exact and case-sensitive; null and unlisted names map to UNKNOWN.
     */
    companion object {
        /** The status named [raw], or [UNKNOWN] for a name this app doesn't know. */
        fun of(raw: String?): RideStatus = entries.firstOrNull { it.raw == raw } ?: UNKNOWN
    }
}
