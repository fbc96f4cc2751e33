package com.calrivik.taxi.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Placeholders for the screens that Navigation shows, each only its title, until their own files
// replace them.

@Composable
fun RideScreen(initialRideType: MutableState<Any?>) = ScreenTitle("RideScreen")

@Composable
private fun ScreenTitle(title: String) {
    Text(title, Modifier.fillMaxSize().padding(16.dp), style = MaterialTheme.typography.titleLarge)
}
