@file:Suppress("UNCHECKED_CAST")

package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calrivik.library.map.CameraPosition
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint
import com.calrivik.library.map.Mercator
import com.calrivik.library.map.RasterMap
import com.calrivik.library.ui.IconsKtExternalSyntheticLambda11
import com.calrivik.library.util.AppMessages
import com.calrivik.taxi.R
import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.data.DriverLocation
import com.calrivik.taxi.data.RideStatus
import com.calrivik.taxi.data.RideStatusResult
import com.calrivik.taxi.network.lyft.LyftProvider
import com.calrivik.taxi.notifications.RideTrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The state the current ride tab and the tracking screen show a ride with. */
private class RideView(val context: Context, val provider: LyftProvider, val scope: CoroutineScope) {
    val ride = mutableStateOf<ActiveRide?>(null)
    val done = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
    val cancelling = mutableStateOf(false)
    // True while the cancel confirmation shows; its Keep button clears it to null.
    val confirm = mutableStateOf<Boolean?>(false)

    /** The tracking content (AccountsScreenKt$$ExternalSyntheticLambda2's last case) over [padding]. */
    fun content(padding: PaddingValues) = `AccountsScreenKt$$ExternalSyntheticLambda2`(padding, context, ride, done, cancelling, confirm, error, 1)
}

@Composable
private fun rememberRideView(): RideView {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Built once per call site, keeping the context and scope of the first composition.
    return remember { RideView(context, LyftProvider(context), scope) }
}

/** The Current ride tab: the ride in progress, asked for every five seconds, or the no-ride text; a spinner while asking. */
@Composable
fun CurrentRideScreen() {
    val view = rememberRideView()
    val inFlight = remember { mutableStateOf(true) }
    LaunchedEffect(view) {
        while (true) {
            inFlight.value = true
            val result = view.provider.activeRide()
            // A failed request keeps the last ride on screen and only sets the error.
            if (result is RideStatusResult.Failed) {
                view.error.value = result.message
            } else {
                // Any result other than Active clears the ride, so the no-ride text shows.
                view.ride.value = (result as? RideStatusResult.Active)?.ride
                view.error.value = null
            }
            inFlight.value = false
            // The loop never ends by itself. It stops only when the effect leaves the composition.
            delay(5000)
        }
    }
    val content: @Composable (PaddingValues) -> Unit = { padding ->
        if (view.ride.value != null || view.error.value != null) {
            Box(Modifier.padding(top = padding.calculateTopPadding())) { CompiledContent(view.content(padding)) }
        } else {
            `LyftSignInScreenKt$$ExternalSyntheticLambda7`(inFlight, 2).erased<(PaddingValues, Any, Int) -> Unit>()(padding, currentComposer, 0)
        }
    }
    ScreenScaffold(stringResource(R.string.current_ride_title), content.erased())
    CancelRideDialog(view)
}

/** The tracking screen of ride [rideId]: the map with the driver, under a sheet with the ride's status. */
@Composable
fun RideTrackingScreen(rideId: String) = LyftBookingKt.RideTrackingScreen(rideId, currentComposer, 0)

/** The body of [LyftBookingKt.RideTrackingScreen]: follows the ride every five seconds (trackRide) until it is done. */
@Composable
internal fun RideTrackingContent(rideId: String) {
    val view = rememberRideView()
    // A new rideId cancels the running tracking and starts it again for that ride.
    LaunchedEffect(rideId) {
        trackRide(view.provider, view.context, rideId, view.done, view.ride, view.error) {
            LyftBookingKt.`RideTrackingScreen$isDone`(view.done, view.ride)
        }
    }
    val ride = view.ride.value
    // Without a driver location, the first stop that has a location stands in, with no heading.
    val location = ride?.driverLocation ?: ride?.stops?.firstNotNullOfOrNull { it.location }?.let { DriverLocation(it.latitude, it.longitude, null) }
    ScreenScaffold(
        stringResource(R.string.ride_tracking),
        AccountsScreenLambda15(location ?: DriverLocation(0.0, 0.0, null), view.ride, view.context, view.done.erased(), view.cancelling.erased(), view.confirm.erased(), view.error.erased()).erased(),
    )
    CancelRideDialog(view)
}

/** Asks before a ride is cancelled; its button (RideTrackingButton) starts the cancel call. */
@Composable
private fun CancelRideDialog(view: RideView) {
    // Only true shows the dialog. Both the initial false and the null set on dismissal keep it
    // hidden.
    if (view.confirm.value != true) return
    AlertDialog(
        onDismissRequest = { view.confirm.value = null },
        confirmButton = {
            RideTrackingButton(view.scope, view.provider, view.ride.value?.rideId, view.context, view.confirm, view.cancelling, view.error, view.ride).Content()
        },
        dismissButton = compiledSlot(RideScreenDialogLambda(view.confirm, 4.toByte())),
        title = { Text(stringResource(R.string.cancel_ride_title)) },
    )
}

/** The ride's status in words: in the primary colour while it is followed, muted once [done]. */
@Composable
internal fun StatusHeader(ride: ActiveRide, done: Boolean) {
    Text(
        stringResource(ride.status.words()), style = MaterialTheme.typography.titleLarge,
        color = if (done) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary,
    )
}

/** The ride's driver: name, rating, vehicle and, while the driver comes, the pickup ETA; the call button dials the driver. */
@Composable
fun DriverCard(ride: ActiveRide, callKnownNumber: (String) -> Unit) {
    // A ride without a driver shows no card at all.
    val driver = ride.driver ?: return
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(driver.displayName, style = MaterialTheme.typography.titleMedium)
                driver.rating?.let { Text(stringResource(R.string.driver_rating, it), style = MaterialTheme.typography.bodyMedium) }
                ride.vehicle?.let { vehicle ->
                    Text(
                        listOfNotNull(vehicle.color, vehicle.make, vehicle.model).joinToString(" ") + (vehicle.licensePlate?.let { " · $it" } ?: ""),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // The ETA is only shown while the ride is accepted and the driver is still on the
                // way.
                if (ride.status == RideStatus.ACCEPTED) {
                    // Rounds seconds up to whole minutes, so a driver under a minute away never
                    // shows 0: 61 s gives (61 + 59) / 60 = 2, 60 s gives 1 and 0 s gives 0.
                    ride.pickupEtaSeconds?.let { Text(stringResource(R.string.eta_minutes, (it + 59) / 60), color = MaterialTheme.colorScheme.primary) }
                }
            }
            // The call button only appears when the driver's number is known.
            driver.phoneNumber?.let { number -> CompiledContent(IconsKtExternalSyntheticLambda11({ callKnownNumber(number) }, 9)) }
        }
    }
}

/** The call button's icon (IconsKtExternalSyntheticLambda11's icon button). */
internal val callIcon: ComposableLambda = run {
    val icon: @Composable () -> Unit = { Icon(Icons.Filled.Call, stringResource(R.string.call_driver)) }
    icon.erased()
}

/** The map of the ride, following [location] (the driver's, else the pickup); the pickup, the drop-off and the driver are dots. */
@Composable
fun TrackingMap(ride: ActiveRide?, location: DriverLocation?, modifier: Modifier) {
    // The placeholder keeps the modifier's size, so the layout does not jump when a ride arrives.
    if (ride == null || location == null) {
        Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant))
        return
    }
    // Remembered without keys, so the camera is built once from the first location. Later
    // locations only move it through the effect below. GeoPoint takes longitude before latitude
    // here.
    val camera = remember { CameraState(CameraPosition(GeoPoint(location.longitude, location.latitude), 15.0)) }
    // The location goes a quarter of the map's height above its centre, clear of the sheet over the map's lower part.
    val height = camera.projection?.heightDp ?: 0f
    // Keyed on the height as well as the location, so the camera moves again once the first layout
    // makes the map's height known.
    LaunchedEffect(location, height) {
        val point = Mercator.project(location.longitude, location.latitude, 15.0)
        // Adding a quarter of the height to y before unprojecting puts the camera centre below the
        // location, so the location sits above centre. While the projection is unknown the height
        // is 0 and the camera centres on the location itself.
        camera.focusOnPin(Mercator.unproject(point.x, point.y + height / 4, 15.0), 15.0)
    }
    RasterMap(camera, modifier) {
        for (stop in ride.stops) {
            // Only the kind "pickup" is green. Every other stop kind is drawn as a drop-off.
            stop.location?.let { Dot(camera, it.latitude, it.longitude, if (stop.kind == "pickup") PickupGreen else DropoffRed, 14.dp) }
        }
        // Drawn after the stops and larger, so the driver's dot lies on top of a stop at the same
        // place.
        ride.driverLocation?.let { Dot(camera, it.latitude, it.longitude, DriverBlue, 18.dp) }
    }
}

private val PickupGreen = Color(0xFF2E7D32)
private val DropoffRed = Color(0xFFC62828)
private val DriverBlue = Color(0xFF1565C0)

/** A dot of [size] in [color] at [latitude], [longitude] on the map that [camera] shows. */
@Composable
private fun BoxScope.Dot(camera: CameraState, latitude: Double, longitude: Double, color: Color, size: Dp) {
    // Before the first layout there is no projection, and no dot is drawn.
    val view = camera.projection ?: return
    val centre = Mercator.project(view.center.longitude, view.center.latitude, view.zoom)
    val point = Mercator.project(longitude, latitude, view.zoom)
    // Half the map's size plus the point's projected offset from the centre, less half the dot,
    // puts the dot's centre on the point. A 400 dp wide map, a point 30 to the right of centre and
    // a 14 dp dot give 200 + 30 - 7 = 223 dp.
    val x = (view.widthDp / 2 + point.x - centre.x).dp - size / 2
    val y = (view.heightDp / 2 + point.y - centre.y).dp - size / 2
    Box(Modifier.offset(x, y).size(size).background(color, CircleShape))
}

/** The words for a ride in this status. */
internal fun RideStatus.words(): Int = when (this) {
    RideStatus.PENDING -> R.string.ride_pending
    RideStatus.ACCEPTED -> R.string.ride_accepted
    RideStatus.ARRIVED -> R.string.ride_arrived
    RideStatus.PICKED_UP -> R.string.ride_picked_up
    RideStatus.DROPPED_OFF -> R.string.ride_dropped_off
    RideStatus.CANCELED -> R.string.ride_canceled
    RideStatus.UNKNOWN -> R.string.ride_unknown
}

/** The cancel confirmation's button label. */
internal val buttonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel_ride_confirm)) }

/** The cancel confirmation's click: AccountsScreenKt$$ExternalSyntheticLambda24 case 1, which starts the cancel call. */
internal fun CancelRideClick(
    context: Context, shown: MutableState<*>, cancelling: MutableState<*>, error: MutableState<*>, ride: MutableState<*>,
    provider: LyftProvider, rideId: String?, scope: CoroutineScope,
): () -> Unit = `AccountsScreenKt$$ExternalSyntheticLambda24`(context, shown.erased(), cancelling.erased(), error.erased(), ride.erased(), provider, rideId, scope).erased()

/**
 * The cancel call that the cancel confirmation starts (AccountsScreenKt$$ExternalSyntheticLambda24
 * case 1, which makes it in mode 3): cancels ride [rideId], shows the cancelled ride in [ride] and
 * tells the tracking service, or shows the server's refusal in [error] and as a message;
 * [cancelling] ends.
 */
class CancelRideAction(
    private val provider: LyftProvider,
    private val rideId: String?,
    private val context: Context,
    private val error: MutableState<Any?>,
    private val cancelling: MutableState<Any?>,
    private val ride: MutableState<Any?>,
    completion: kotlin.coroutines.Continuation<*>?,
    mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null rideId is sent as the empty string.
        when (val result = provider.cancel(rideId.orEmpty())) {
            is RideStatusResult.Active -> {
                ride.value = result.ride
                RideTrackingService.start(context, rideId)
            }
            is RideStatusResult.Failed -> {
                error.value = result.message
                AppMessages._messages.tryEmit(result.message)
            }
            else -> {}
        }
        // Runs after every result, including ones that are neither Active nor Failed, so the
        // cancel button is never left busy.
        cancelling.value = false
    }
}
