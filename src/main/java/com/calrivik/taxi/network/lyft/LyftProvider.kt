package com.calrivik.taxi.network.lyft

class LyftProvider {
    companion object
    /**
     * Nullable originals allow a fare that has no separate original range.
     */
    data class FarePrice(
        val low: Long,
        val high: Long,
        val originalLow: Long?,
        val originalHigh: Long?,
    )
}
