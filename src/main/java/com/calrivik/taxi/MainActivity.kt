/*
 * Starts the app: sets up the network client and the Lyft sign-in with this activity, then shows
 * the navigation inside the Material theme. The ride to track comes from the launching intent and
 * from each later intent.
 */
package com.calrivik.taxi

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.calrivik.library.network.NetworkClient
import com.calrivik.taxi.network.lyft.LyftAuth

class MainActivity : ComponentActivity() {
    private val trackRideId: MutableState<String?> = mutableStateOf(null)
    private val initialRideType: MutableState<Any?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkClient.init(this)
        LyftAuth.init(this)
        trackRideId.value = intent?.getStringExtra(EXTRA_RIDE_ID)
        setContent { MaterialTheme { Navigation(trackRideId, initialRideType) } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Only a non-null extra is written, so an intent without one leaves the ride already
        // tracked on screen.
        intent.getStringExtra(EXTRA_RIDE_ID)?.let { trackRideId.value = it }
    }

    companion object {
        /** The intent extra that names a ride to track; its screen is pushed when it is set. */
        const val EXTRA_RIDE_ID = "com.calrivik.taxi.RIDE_ID"
    }
}
