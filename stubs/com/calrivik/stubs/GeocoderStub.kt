// Stands in for the platform's geocoder (android.location.Geocoder), which the app asks for places
// by name and for the address at a position: a Robolectric shadow that answers both from the
// places listed in places.txt beside it. A name search matches a place whose name or address holds
// the query (names that start with it first); a reverse lookup gives the nearest place within
// 300 m. Tests and the start command install it with @Config(shadows = [GeocoderStub::class]).
package com.calrivik.stubs

import android.location.Address
import android.location.Geocoder
import java.io.File
import java.util.Locale
import kotlin.math.cos
import kotlin.math.hypot
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Geocoder::class)
class GeocoderStub {
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> {
        val query = locationName.trim().lowercase(Locale.ROOT)
        return places.filter { query in it.featureName.lowercase(Locale.ROOT) || query in it.getAddressLine(0).lowercase(Locale.ROOT) }
            .sortedBy { if (it.featureName.lowercase(Locale.ROOT).startsWith(query)) 0 else 1 }
            .take(maxResults)
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        places.map { it to metres(latitude, longitude, it.latitude, it.longitude) }.filter { it.second <= 300 }
            .sortedBy { it.second }.take(maxResults).map { it.first }

    companion object {
        /** The file of places: `name | address | latitude | longitude` a line, `#` starting a comment. */
        val file = File("stubs/com/calrivik/stubs/places.txt")

        private val places: List<Address> by lazy {
            file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { line ->
                val (name, address, lat, lng) = line.split('|').map { it.trim() }
                Address(Locale.US).apply {
                    featureName = name
                    setAddressLine(0, address)
                    latitude = lat.toDouble()
                    longitude = lng.toDouble()
                }
            }
        }

        /**
         * Always reports a geocoder here; the platform's isPresent returns false on devices
         * without a geocoding backend.
         */
        @JvmStatic
        @Implementation
        fun isPresent(): Boolean = true

        private fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double =
            hypot(lat2 - lat1, (lng2 - lng1) * cos(Math.toRadians(lat1))) * 111_195.0
    }
}
