package com.calrivik.taxi

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.calrivik.taxi.notifications.RideTrackingService

class MainActivity : ComponentActivity() {
    private val trackRideId: MutableState<String?> = mutableStateOf(null)
    private val initialRideType: MutableState<Any?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackRideId.value = intent?.getStringExtra(RideTrackingService.EXTRA_RIDE_ID)
        setContent { MaterialTheme { Navigation(trackRideId, initialRideType) } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.getStringExtra(RideTrackingService.EXTRA_RIDE_ID)?.let { trackRideId.value = it }
    }
}
