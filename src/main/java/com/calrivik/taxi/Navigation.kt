/*
 * Builds the taxi app's main navigation: a back stack that starts at the ride route, a bottom bar
 * with three items, and one screen for each route type. Two outside state holders act as requests.
 * A non-null ride id adds a tracking route and is then cleared. A non-null ride type adds the ride
 * route unless it is already on top. Screens navigate by adding routes to the stack's backend.
 */
package com.calrivik.taxi

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.calrivik.library.util.BottomBarItem
import com.calrivik.library.util.BottomNavBar
import com.calrivik.library.util.MainNavigation
import com.calrivik.library.util.NavBackStack
import com.calrivik.library.util.entry
import com.calrivik.taxi.ui.AccountsScreen
import com.calrivik.taxi.ui.CurrentRideScreen
import com.calrivik.taxi.ui.LyftSignInScreen
import com.calrivik.taxi.ui.RideScreen
import com.calrivik.taxi.ui.RideTrackingScreen

@Composable
fun Navigation(trackRideId: MutableState<String?>, initialRideType: MutableState<Any?>) {
    val stack = remember { NavBackStack(Route.Ride) }

    // Read during composition and passed to the bottom bar as the current top route.
    val backStackLastValue = stack.backStack.last()

    // Keyed on the id, so it reruns for each new value. Resetting it to null afterwards lets the
    // same id be requested again later, and the rerun with null does nothing.
    LaunchedEffect(trackRideId.value) {
        val id = trackRideId.value
        if (id != null) {
            stack.backend.add(Route.RideTracking(id))
            trackRideId.value = null
        }
    }

    // The ride type is not cleared here, because RideScreen receives the same state below.
    LaunchedEffect(initialRideType.value) {
        if (initialRideType.value != null) {
            // Show the ride screen unless it is already on top
            if(stack.backStack.lastOrNull() != Route.Ride) {
                stack.backend.add(Route.Ride)
            }
        }
    }

    val items = listOf(
        BottomBarItem(stringResource(R.string.nav_ride), Route.Ride, { Icon(Icons.Default.Place, null) }),
        BottomBarItem(stringResource(R.string.nav_current_ride), Route.CurrentRide, { Icon(Icons.Default.LocationOn, null) }),
        BottomBarItem(stringResource(R.string.nav_settings), Route.Accounts, { Icon(Icons.Default.Settings, null) })
    )

    MainNavigation(
        stack,
        bottomBar = {
            BottomNavBar(stack, items, backStackLastValue)
        },
        entry = {
            entry<Route.Ride> {
                RideScreen(initialRideType)
            }
            entry<Route.CurrentRide> {
                CurrentRideScreen()
            }
            entry<Route.Accounts> {
                AccountsScreen(
                    onNavigateToLogin = {
                        stack.backend.add(Route.LyftSignIn)
                    }
                )
            }
            entry<Route.LyftSignIn> {
                LyftSignInScreen(onLoginSuccess = {
                    stack.backend.add(Route.Ride)
                })
            }
            entry<Route.RideTracking> {
                // `it` is the RideTracking route instance, so each tracking entry shows the ride
                // id it was added with.
                RideTrackingScreen(it.rideId)
            }
        }
    )
}
