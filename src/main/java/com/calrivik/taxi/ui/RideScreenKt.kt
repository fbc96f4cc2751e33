@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package com.calrivik.taxi.ui

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.calrivik.library.compose.compose
import com.calrivik.library.map.CameraPosition
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint
import com.calrivik.library.util.AppMessages
import com.calrivik.taxi.R
import com.calrivik.taxi.data.BookingTrip
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.LatLng
import com.calrivik.taxi.data.PaymentActionResult
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.data.RideQuote
import com.calrivik.taxi.network.lyft.LyftProvider
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The route field that a query, a focus or a search is for. */
enum class RouteField { PICKUP, DESTINATION }

/** Where the booking flow stands. */
sealed interface Step {
    /** The payment methods are loading, before the user can choose one. */
    data object Loading : Step

    /** The user chooses one of [accounts] to pay with. */
    data class ChoosePayment(val accounts: List<ChargeAccount>) : Step

    /** The booking waits for the user to confirm it, charged to [account]. */
    data class Confirm(val account: ChargeAccount) : Step

    /** The booking request is on its way. */
    data object Booking : Step

    /** The ride [rideId] was booked. */
    data class Created(val rideId: String?) : Step

    /** A dry run: [request] is what would have been sent. */
    data class DryRun(val request: String?) : Step

    /** The booking failed; [message] says why. */
    data class Failed(val message: String) : Step
}

/**
 * The ride screen in the compiled form its callers use (explicit composer and changed flags): the
 * screen, its pin colours and its parts. A part that has a restart class beside it opens its restart
 * group and hands the composer that class, which calls it again with the same arguments.
 */
object RideScreenKt {
    /** The pickup's colour (packed): its dot on the map and in the pickup field. */
    @JvmField val PickupDotColor: Long = Color(0xFF2E7D32).value.toLong()

    /** The destination's colour (packed): its pin on the map and in the destination field. */
    @JvmField val DestinationPinColor: Long = Color(0xFFC62828).value.toLong()

    /** The Ride tab. [state] may hold a [BookingTrip] handed to the screen, which it fills in and quotes. */
    @JvmStatic
    fun RideScreen(state: MutableState<*>, composer: Composer, changed: Int) =
        composer.restartable(-1227432164, changed, arrayOf(state), RideScreenDialogLambda(state, changed)) {
            // The state is written back as Any? so the screen can clear or replace a handed trip.
            RideScreenContent(state as MutableState<Any?>)
        }

    /** A spinner beside [text], shown under the route fields while places are searched. */
    @JvmStatic
    fun LoadingRow(text: String, composer: Composer, changed: Int) =
        composer.restartable(1391712862, changed, arrayOf(text), LyftBookingKtExternalSyntheticLambda5(text, changed, 7)) {
            // Case 0 is the spinner-and-text body, the one TextCard uses when loading, run on the
            // column's scope.
            Column { AccountsScreenLambda17(text, 0).erased<@Composable ColumnScope.() -> Unit>()() }
        }

    /** A bold heading over a group of rows (LyftBookingKtExternalSyntheticLambda5's case 9). */
    @JvmStatic
    fun SectionHeader(text: String, composer: Composer, changed: Int) =
        composer.restartable(-1503358402, changed, arrayOf(text), LyftBookingKtExternalSyntheticLambda5(text, changed, 8)) {
            // Case 9 draws the heading; case 8 above, with the flags, is the restart.
            CompiledContent(LyftBookingKtExternalSyntheticLambda5(text, 9))
        }

    /**
     * A pin on the map: a ring in [color] centred on [offset] (x in the high 32 bits, y in the low,
     * as float dp from the map's top left corner) around [content].
     */
    @JvmStatic
    fun MapPin_ZiBnhA0(offset: Long, color: Long, content: ComposableLambda, composer: Composer, changed: Int) =
        composer.restartable(-739616475, changed, arrayOf(offset, color, content), RideScreenLambda15(offset, color, content, changed, 0)) {
            // Long to ULong keeps the bits, so a colour packed as PickupDotColor comes back
            // unchanged.
            val ring = Color(color.toULong())
            // Half of PIN_SIZE is taken off each axis to centre the ring: x 100 and y 50 put the
            // 28 dp box's corner at 86, 36.
            Box(
                Modifier.offset((Float.fromBits((offset ushr 32).toInt()) - PIN_SIZE / 2).dp, (Float.fromBits(offset.toInt()) - PIN_SIZE / 2).dp)
                    .size(PIN_SIZE.dp).background(ring.copy(alpha = 0.25f), CircleShape).border(2.dp, ring, CircleShape),
                contentAlignment = Alignment.Center,
            ) { CompiledContent(content) }
        }

    /**
     * The pickup and destination fields. Focusing a field calls its focus callback; the pickup's
     * button takes the device's place; the destination's button clears it; the keyboard's search
     * action calls [onSearch].
     */
    @JvmStatic
    fun RouteInputs(
        pickupText: String, onPickupChange: (String) -> Unit, onPickupFocus: () -> Unit, onUseCurrentLocation: () -> Unit,
        destinationText: String, onDestinationChange: (String) -> Unit, onDestinationFocus: () -> Unit, onDestinationClear: () -> Unit,
        onSearch: () -> Unit, composer: Composer, changed: Int,
    ) = composer.restartable(
        -2043021155, changed,
        arrayOf(
            pickupText, onPickupChange, onPickupFocus, onUseCurrentLocation, destinationText, onDestinationChange, onDestinationFocus,
            onDestinationClear, onSearch,
        ),
        RideScreenLambda23(
            pickupText, onPickupChange, onPickupFocus, onUseCurrentLocation, destinationText, onDestinationChange, onDestinationFocus,
            onDestinationClear, onSearch, changed,
        ),
    ) {
        // One action and one set of options for both fields, so Search on either keyboard calls
        // onSearch.
        val search = KeyboardActions(onSearch = { onSearch() })
        val options = KeyboardOptions(imeAction = ImeAction.Search)
        // onFocusChanged also reports focus loss; only gaining focus calls the field's callback.
        OutlinedTextField(
            pickupText, onPickupChange, Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onPickupFocus() },
            label = pickupLabel.erased(), placeholder = pickupPlaceholder.erased(), leadingIcon = LyftBookingKt.`lambda$1293866036`.erased(),
            trailingIcon = { IconButton(onUseCurrentLocation) { CompiledContent(myLocationIcon) } },
            keyboardOptions = options, keyboardActions = search, singleLine = true,
        )
        OutlinedTextField(
            destinationText, onDestinationChange, Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onDestinationFocus() },
            label = destinationLabel.erased(), placeholder = whereTo.erased(), leadingIcon = LyftBookingKt.`lambda$1414471005`.erased(),
            trailingIcon = { LyftBookingTrailingIcon(destinationText, onDestinationClear) },
            keyboardOptions = options, keyboardActions = search, singleLine = true,
        )
    }

    /** The places found for the query being typed; tapping one hands it to [onClick]. */
    @JvmStatic
    fun SuggestionList(suggestions: List<*>, onClick: (Any?) -> Unit, composer: Composer, changed: Int) = composer.compose<Any> {
        Card(Modifier.fillMaxWidth()) {
            // Every element must be a Place; any other value throws at the cast.
            suggestions.forEachIndexed { i, suggestion ->
                val place = suggestion as Place
                // Dividers go between rows only, never above the first.
                if (i > 0) HorizontalDivider()
                // clickable comes before padding, so the whole padded row takes the tap.
                Column(Modifier.fillMaxWidth().clickable { onClick(place) }.padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(place.name, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium)
                    // The second line is shown only when the place has an address.
                    if (place.address != null) {
                        Text(place.address, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }

    /**
     * The quotes of [results] (provider to QuoteResult) as ride cards, the cheapest tagged, and a
     * note for each provider without any; a spinner while [loading]; a prompt until [routeReady].
     * [onSelect] gets the provider and the quote tapped (null for a note).
     */
    @JvmStatic
    fun ResultsSection(
        results: Map<*, *>, loading: Boolean, routeReady: Boolean, modifier: Modifier, onSelect: Any,
        composer: Composer, changed: Int,
    ) = composer.restartable(
        -846015316, changed, arrayOf(results, loading, routeReady, modifier, onSelect),
        RideScreenLambda13(results, loading, routeReady, modifier, onSelect as kotlin.jvm.functions.Function2<*, *, *>, changed),
    ) {
        // onSelect must take a Provider and a nullable RideQuote; the cast is unchecked.
        val onBook = onSelect as (Provider, RideQuote?) -> Unit
        // Cards follow the map's iteration order; providers that failed or are not signed in add
        // no quotes.
        val quotes = results.values.flatMap { (it as? QuoteResult.Success)?.quotes.orEmpty() }
        // A note for each provider that is not a success or whose success holds no quotes.
        val notes = ArrayList(results.entries.filter { (it.value as? QuoteResult.Success)?.quotes.isNullOrEmpty() }
            .map { it.key as Provider to it.value as QuoteResult })
        // Loading wins over everything else, then the prompt, then the list.
        when {
            loading -> Box(modifier.padding(16.dp), contentAlignment = Alignment.TopCenter) { CompiledContent(spinner) }
            // An empty result map shows the prompt even once the route is ready.
            !routeReady || results.isEmpty() -> EmptyPrompt(modifier, currentComposer, 0)
            else -> {
                // Cheapest by the low fare, the first on ties; null when there are no quotes, so
                // no card is tagged.
                val cheapest = quotes.minByOrNull { it.fareLowMinor }
                LazyColumn(modifier, contentPadding = PaddingValues(16.dp, 4.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(quotes.size) { RideOptionItem(quotes, cheapest, onBook)(this, it) }
                    // Notes always come after every ride card.
                    items(notes.size) { ProviderNoteItem(notes, onBook)(this, it) }
                }
            }
        }
    }

    /**
     * In dp: the ring's size and twice the offset taken off its centre.
     */
    private const val PIN_SIZE = 28f
}

// The parts under the names that their unqualified callers use --------------------------------------

/** [RideScreenKt.MapPin_ZiBnhA0] as its restart class calls it. */
fun MapPin(offset: Long, color: Long, content: ComposableLambda, composer: Composer, changed: Int) =
    RideScreenKt.MapPin_ZiBnhA0(offset, color, content, composer, changed)

/** [RideScreenKt.RouteInputs] as its restart class calls it. */
fun RouteInputs(
    pickupText: String, onPickupChange: (String) -> Unit, onPickupFocus: () -> Unit, onUseCurrentLocation: () -> Unit,
    destinationText: String, onDestinationChange: (String) -> Unit, onDestinationFocus: () -> Unit, onDestinationClear: () -> Unit,
    onSearch: () -> Unit, composer: Composer, changed: Int,
) = RideScreenKt.RouteInputs(
    pickupText, onPickupChange, onPickupFocus, onUseCurrentLocation, destinationText, onDestinationChange, onDestinationFocus, onDestinationClear,
    onSearch, composer, changed,
)

/** [RideScreenKt.ResultsSection] as its restart class calls it. */
fun ResultsSection(
    results: Map<*, *>, loading: Boolean, routeReady: Boolean, modifier: Modifier, onSelect: Any,
    composer: Composer, changed: Int,
) = RideScreenKt.ResultsSection(results, loading, routeReady, modifier, onSelect, composer, changed)

/** A small label on a pill of [color], in [textColor]: the ride card's best price tag. */
fun Tag_1wkBAMs(text: String, color: Color, textColor: Color, composer: Composer, changed: Int) {
    // The restart gets the colours packed; Tag unpacks them again on the way back in.
    composer.restartable(
        2061473329, changed, arrayOf(text, color, textColor), RideScreenLambda15(text, color.value.toLong(), textColor.value.toLong(), changed),
    ) {
        // RoundedCornerShape(50) is 50 percent, which gives the pill its round ends.
        Box(Modifier.background(color, RoundedCornerShape(50))) { CompiledContent(RideScreenLambda34(textColor.value.toLong(), text)) }
    }
}

/** [Tag_1wkBAMs] as its restart class calls it, with the colours packed. */
fun Tag(text: String, color: Long, textColor: Long, composer: Composer, changed: Int) =
    Tag_1wkBAMs(text, Color(color.toULong()), Color(textColor.toULong()), composer, changed)

/** The provider's badge: its name in white on a solid rounded square of its colour. */
fun ProviderBadge(provider: Provider, composer: Composer, changed: Int) = composer.compose<Any> {
    // The when covers every Provider, so a new provider does not compile until it has a name here.
    val name = when (provider) {
        Provider.LYFT -> lyftName
    }
    Box(Modifier.size(40.dp).background(Color(0xFFC2185B), RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
        // The name is drawn in white, packed as RideScreenLambda34 takes it.
        CompiledContent(RideScreenLambda34(Color.White.value.toLong(), name))
    }
}

/** A ride card: [quote] with its provider, ETA, seats, fares and surge, tagged when [isCheapest]; a tap calls [onOpen]. */
fun RideOptionCard(quote: RideQuote, isCheapest: Boolean, onOpen: Any, composer: Composer, changed: Int) = composer.restartable(
    -1658466016, changed, arrayOf(quote, isCheapest, onOpen),
    RideScreenLambda32(quote, isCheapest, onOpen as kotlin.jvm.functions.Function0<Unit>, changed),
) {
    // The card's body is kept under a fixed key across recompositions.
    val content = rememberComposableLambda(-1032853537, true, RideScreenLambda31(quote, isCheapest, 0))
    // onOpen must be a () -> Unit; the cast is unchecked.
    Card(onOpen as () -> Unit, Modifier.fillMaxWidth(), content = content.erased())
}

/** [RideOptionCard] as source code calls it. */
@Composable
@JvmName("RideOptionCardSource")
fun RideOptionCard(quote: RideQuote, isCheapest: Boolean, onOpen: () -> Unit) = RideOptionCard(quote, isCheapest, onOpen, currentComposer, 0)

/** A provider that has no rides to offer: its badge and why ([providerNote]); a tap calls [onOpen]. */
@Composable
fun ProviderNoteCard(provider: Provider, result: QuoteResult, onOpen: () -> Unit) {
    Card(onOpen, Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // Called in its composer-and-flags form with flags 0, so the badge compares its own
            // argument.
            ProviderBadge(provider, currentComposer, 0)
            Spacer(Modifier.width(14.dp))
            Column {
                Text(provider.label, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                // The note is read through the current context, so it follows the configuration's
                // language.
                Text(
                    providerNote(LocalContext.current, result), color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/** What the results area shows until both places are set: the destination's prompt. */
fun EmptyPrompt(modifier: Modifier, composer: Composer, changed: Int) =
    composer.restartable(1584441946, changed, arrayOf(modifier), RideScreenKtExternalSyntheticLambda26(modifier, changed)) {
        Box(modifier.padding(24.dp), contentAlignment = Alignment.TopCenter) {
            // Content that reads LocalContentColor draws in onSurfaceVariant here.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) { CompiledContent(whereTo) }
        }
    }

/** Why a provider's [result] holds no rides. */
fun providerNote(context: Context, result: Any?): String = when (result) {
    is QuoteResult.Failed -> result.message
    // NotSignedIn asks the user to sign in first; any other result, including a success with no
    // quotes, gets the no-rides text.
    QuoteResult.NotSignedIn -> context.getString(R.string.lyft_sign_in_first)
    else -> context.getString(R.string.no_rides)
}

/** A fare in minor units (cents) as dollars, e.g. 1250 as "$12.50". */
fun `formatFare$money`(minor: Long): String = String.format(Locale.US, "$%d.%02d", minor / 100, minor % 100)

// The screen ------------------------------------------------------------------------------------------

/** The Ride tab as Navigation calls it: [initialRideType] may hand the screen a [BookingTrip]. */
@Composable
fun RideScreen(initialRideType: MutableState<Any?>) = RideScreenKt.RideScreen(initialRideType, currentComposer, 0)

/**
 * The screen's states and work: the pickup starts as the device's place, typed queries get
 * suggestions, quotes are refreshed before their cost tokens expire, and a handed trip is applied;
 * the scaffold's content is [RideScreenPaddingContent].
 */
@Composable
private fun RideScreenContent(handed: MutableState<Any?>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusOwner = LocalFocusManager.current as FocusOwner
    // Remembered once, so the map's position survives recomposition.
    val camera = remember { CameraState(CameraPosition(GeoPoint(0.0, 20.0), 2.0)) }
    val pickup = remember { mutableStateOf<Place?>(null) }
    val destination = remember { mutableStateOf<Place?>(null) }
    val pickupQuery = remember { mutableStateOf("") }
    val destinationQuery = remember { mutableStateOf("") }
    // null means no field is being edited.
    val active = remember { mutableStateOf<RouteField?>(null) }
    val results = remember { mutableStateOf<Map<Provider, QuoteResult>>(emptyMap()) }
    val devicePlace = remember { mutableStateOf<Place?>(null) }
    val suggestions = remember { mutableStateOf<List<Place>>(emptyList()) }
    val comparing = remember { mutableStateOf(false) }
    val searching = remember { mutableStateOf(false) }
    val booking = remember { mutableStateOf<LyftBookingRequest?>(null) }
    // Runs once when the screen enters the composition.
    LaunchedEffect(Unit) { seedCurrentLocation(context, camera, devicePlace, pickup, pickupQuery) }
    // Any change to the active field or either query cancels the running search and starts a new
    // one.
    LaunchedEffect(active.value, pickupQuery.value, destinationQuery.value) {
        RideScreenSuggestionsLambda.searchSuggestions(context, active, suggestions, searching, pickupQuery, destinationQuery, pickup, destination)
    }
    // Each new results map cancels the refresh of the old one and starts one for the new map.
    LaunchedEffect(results.value) { refreshQuotes(context, pickup, destination, results) }
    // Only a BookingTrip is applied; any other value handed in is left alone.
    LaunchedEffect(handed.value) {
        if (handed.value is BookingTrip) {
            RideScreenBookingTripLambda.applyBookingTrip(
                handed as MutableState<BookingTrip?>, pickup, pickupQuery, destination, destinationQuery, suggestions, active, scope,
                camera, context, comparing, results as MutableState<Map<Provider, QuoteResult>?>,
            )
        }
    }
    // Built again on each composition from the current states.
    val content = RideScreenPaddingContent(
        context, camera, pickup, destination, scope, focusOwner, pickupQuery, active, results, devicePlace, suggestions, comparing,
        destinationQuery, searching, booking,
    )
    // Kept under a fixed key, so the scaffold keeps one content lambda across recompositions.
    Scaffold(content = rememberComposableLambda(-1511217377, true, content).erased())
}

// The lambdas that RideScreenPaddingContent makes, under the names it gives them -----------------------

/** RideScreenLambda2: stores a field's typed text and drops the place chosen for it once the text differs. */
fun RideScreenQueryChangeLambda(text: MutableState<*>, field: MutableState<*>, place: MutableState<*>, results: MutableState<*>, classId: Byte) =
    RideScreenLambda2(text.typed(), field.typed(), place.typed(), results.typed(), classId)

/** RideScreenLambda3: sets or clears one state. */
fun RideScreenStateLambda(state: MutableState<*>, classId: Byte) = RideScreenLambda3(state.typed(), classId)

/** RideScreenLambda4: the search of the current location (the pickup's button) or of the active field. */
typealias RideScreenSearchLambda = RideScreenLambda4

/** RideScreenAction, kind 0: clears the destination and keeps editing it. */
typealias RideScreenRouteLambda = RideScreenAction

/** SelectPlaceAction: a tapped suggestion becomes the active field's place. */
typealias RideScreenSuggestionLambda = SelectPlaceAction

/**
 * A tapped result: a ride card opens the booking of its quote between the chosen places (with the
 * provider's purchase session); a provider's note, which has no quote, shows why as a message.
 * [classId] 0 is its one body.
 */
class RideScreenResultLambda(
    private val context: Context,
    private val pickup: MutableState<*>,
    private val destination: MutableState<*>,
    private val results: MutableState<*>,
    private val booking: MutableState<*>,
    classId: Byte,
) : (Any?, Any?) -> Unit {
    override fun invoke(provider: Any?, quote: Any?) {
        // May be null when the provider has no entry in the map.
        val result = (results.value as Map<*, *>)[provider]
        // A null quote means a note was tapped: its reason is shown as a message and no booking
        // opens.
        if (quote == null) {
            // tryEmit does not suspend; the message is dropped if the flow cannot take it now.
            AppMessages._messages.tryEmit(providerNote(context, result))
            return
        }
        // Both places must be set, or the tap does nothing.
        val from = pickup.value as Place? ?: return
        val to = destination.value as Place? ?: return
        // Setting booking opens the flow; only a success carries a purchase session, otherwise it
        // is null.
        booking.typed<LyftBookingRequest?>().value =
            LyftBookingRequest(quote as RideQuote, from, to, (result as? QuoteResult.Success)?.purchaseSessionId)
    }
}

// The coroutines and functions that the screen's lambdas call -----------------------------------------

/**
 * The search that RideScreenLambda4 launches: with the first constructor the device's place
 * becomes the pickup ([runSearchCurrent]), with the second the active field gets its place
 * ([runSearch]).
 */
class `RideScreenKt$RideScreen$runSearch$1` private constructor(private val search: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * Makes the device's place the pickup.
     */
    constructor(
        context: Context, focus: FocusOwner, devicePlace: MutableState<*>, pickup: MutableState<*>, pickupQuery: MutableState<*>,
        active: MutableState<*>, suggestions: MutableState<*>, scope: CoroutineScope, destination: MutableState<*>, camera: CameraState,
        comparing: MutableState<*>, results: MutableState<*>, completion: Continuation<*>?,
    ) : this({
        runSearchCurrent(
            context, focus, devicePlace.typed(), pickup.typed(), pickupQuery.typed(), active.typed(), suggestions.typed(), scope,
            destination.typed(), camera, comparing.typed(), results.typed(),
        )
    })

    /**
     * Looks up the query of field and gives that field its place.
     */
    constructor(
        field: RouteField, context: Context, pickupQuery: MutableState<*>, destinationQuery: MutableState<*>, pickup: MutableState<*>,
        destination: MutableState<*>, suggestions: MutableState<*>, focus: FocusOwner, active: MutableState<*>, scope: CoroutineScope,
        camera: CameraState, comparing: MutableState<*>, results: MutableState<*>, completion: Continuation<*>?,
    ) : this({
        runSearch(
            field, context, pickupQuery.typed(), destinationQuery.typed(), pickup.typed(), destination.typed(), suggestions.typed(), focus,
            active.typed(), scope, camera, comparing.typed(), results.typed(),
        )
    })

    /**
     * The search runs only when the instance is invoked, in the scope it is given.
     */
    override suspend fun invoke(scope: CoroutineScope) = search()
}

/** The booking coroutine that the confirm button launches: [createRideAndReport]. */
class `RideScreenKt$RideScreen$2$1`(
    private val provider: LyftProvider,
    private val request: LyftBookingRequest,
    private val account: ChargeAccount,
    private val context: Context,
    private val step: MutableState<*>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The step state is passed on so the outcome replaces the booking's step.
     */
    override suspend fun invoke(scope: CoroutineScope) = createRideAndReport(provider, request, account, context, step.typed())
}

/**
 * Fills the active field (the destination when none is) with [place], closes the suggestions and
 * the keyboard, and moves the map to the place; once both places are set, quotes the route instead.
 */
fun select(
    focus: FocusOwner, active: MutableState<RouteField?>, pickup: MutableState<Place?>, pickupQuery: MutableState<String>,
    destination: MutableState<Place?>, destinationQuery: MutableState<String>, suggestions: MutableState<List<Place>>,
    scope: CoroutineScope, camera: CameraState, context: Context, comparing: MutableState<*>, results: MutableState<*>, place: Place,
) {
    // Anything but PICKUP, null included, fills the destination.
    if (active.value == RouteField.PICKUP) {
        pickup.value = place
        pickupQuery.value = place.name
    } else {
        destination.value = place
        destinationQuery.value = place.name
    }
    // Setting the query and clearing active both restart the suggestion effect keyed on them.
    suggestions.value = emptyList()
    active.value = null
    // Clearing focus hides the keyboard; losing focus never calls a field's focus callback, so
    // active stays null.
    focus.clearFocus()
    // With both places set the route is quoted instead of the map moving to the one place.
    if (pickup.value != null && destination.value != null) {
        quote(scope, pickup, destination, camera, context, comparing, results)
    } else {
        // GeoPoint takes the longitude first, then the latitude.
        scope.launch { camera.animateTo(CameraPosition(GeoPoint(place.location.longitude, place.location.latitude), 15.0), 500) }
    }
}

/** [select] as SelectPlaceAction calls it, its states untyped. */
fun `RideScreen$select`(
    focus: FocusOwner, active: MutableState<*>, pickup: MutableState<*>, pickupQuery: MutableState<*>, destination: MutableState<*>,
    destinationQuery: MutableState<*>, suggestions: MutableState<*>, scope: CoroutineScope, camera: CameraState, context: Context,
    comparing: MutableState<*>, results: MutableState<*>, place: Place,
) = select(
    focus, active.typed(), pickup.typed(), pickupQuery.typed(), destination.typed(), destinationQuery.typed(), suggestions.typed(), scope,
    camera, context, comparing, results, place,
)

/** Once [pickup] and [destination] both hold a place, frames the route and asks for its quotes (in [scope]). */
fun quote(
    scope: CoroutineScope, pickup: MutableState<*>, destination: MutableState<*>, camera: CameraState, context: Context,
    comparing: MutableState<*>, results: MutableState<*>,
) {
    // Returns quietly unless both places are set.
    val from = pickup.value as Place? ?: return
    val to = destination.value as Place? ?: return
    // The places are read before launching, so later edits do not change this quote.
    scope.launch { RideScreenQuoteLambda.quote(from, to, camera, context, comparing.typed(), results.typed()) }
}

/** The device's position: the newest last known fix of the enabled providers; null without one or without the permission. */
fun current(context: Context): LatLng? = try {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Only enabled providers count; the newest fix by time wins, and none gives null.
    manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        ?.let { LatLng(it.latitude, it.longitude) }
} catch (e: SecurityException) {
    // Without the location permission the fixes cannot be read, so the position is null.
    null
}

/** [current] under the name seedCurrentLocation calls it by. */
fun currentLatLng(context: Context): LatLng? = current(context)

/**
 * One target of [followChannel], in its own job (the step of an animated state's effect): unless
 * [animatable] already heads for [target], animates it there with the spec that [spec] holds, then
 * hands the value reached to the listener that [listener] holds, if any.
 */
suspend fun animateToTarget(animatable: Animatable<*, *>, target: Any?, spec: MutableState<Any?>, listener: MutableState<Any?>) {
    // The unchecked cast lets a target of any type reach the animatable.
    val animated = animatable as Animatable<Any?, AnimationVector>
    // A target the animatable already heads for does not restart the animation.
    if (target != animated.targetValue) {
        // The listener is reached only when the animation finishes; a cancelled one throws past
        // it.
        animated.animateTo(target, spec.value as AnimationSpec<Any?>)
        (listener.value as ((Any?) -> Unit)?)?.invoke(animated.value)
    }
}

// The geocoder as the screen asks it ------------------------------------------------------------------

/** The places whose names match [query], at most five; none when the geocoder fails. */
fun Geocoder.search(query: String): List<Place> = try {
    // At most five results; a null list counts as none, and addresses without coordinates or a
    // name are dropped.
    getFromLocationName(query, 5).orEmpty().mapNotNull { it.place() }
} catch (e: IOException) {
    // A geocoder failure, such as no network or service, gives no places rather than an error.
    emptyList()
}

/** [search] under the name runSearch calls it by. */
fun Geocoder.geocodeName(query: String): List<Place> = search(query)

/** [place] with the address of [latLng] as its second line; [place] as it is when the geocoder has none. */
fun Geocoder.reverseGeocode(place: Place, latLng: LatLng): Place = try {
    // Only the first address line of the first result is used.
    getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()?.getAddressLine(0)?.let { place.copy(address = it) } ?: place
} catch (e: IOException) {
    // On a failure the place keeps the address it had.
    place
}

private fun Address.place(): Place? {
    // An address without both coordinates yields no place.
    if (!hasLatitude() || !hasLongitude()) return null
    // The name is the feature's name, else the first address line; with neither, there is no
    // place.
    return Place(featureName ?: getAddressLine(0) ?: return null, getAddressLine(0), LatLng(latitude, longitude))
}

// The booking flow ------------------------------------------------------------------------------------

/**
 * The steps of [LyftBookingKt.LyftBookingFlow]: loads the payment methods, lets the user choose one
 * and confirm, books, then shows the ride booked, the dry run or the failure.
 */
@Composable
internal fun BookingFlow(request: LyftBookingRequest, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One provider for the flow, kept across recompositions.
    val lyft = remember { LyftProvider(context) }
    // A new request starts again from Loading.
    val step = remember(request) { mutableStateOf<Step>(Step.Loading) }
    LaunchedEffect(request) {
        // Read before the call suspends, for both failure cases below.
        val noPayment = context.getString(R.string.booking_no_payment)
        // A null or empty account list fails with the no-payment message, as an unsupported
        // provider does.
        step.value = when (val methods = lyft.paymentMethods()) {
            is PaymentActionResult.Success ->
                methods.accounts.orEmpty().let { if (it.isEmpty()) Step.Failed(noPayment) else Step.ChoosePayment(it) }
            is PaymentActionResult.Failed -> Step.Failed(methods.message)
            PaymentActionResult.Unsupported -> Step.Failed(noPayment)
        }
    }
    // Each step shows exactly one dialog; a new step replaces the previous one.
    when (val current = step.value) {
        // Dismissable while loading, but with no OK button.
        Step.Loading -> StepDialog(onDismiss, false) {
            LyftBookingKt.LoadingCard(stringResource(R.string.loading_payment_methods), currentComposer, 0)
        }
        is Step.ChoosePayment -> ChoosePaymentDialog(current.accounts, { step.value = Step.Confirm(it) }, onDismiss)
        is Step.Confirm -> LyftBookingKt.ConfirmBookingDialog(
            request.quote, current.account, LyftBookingKtExternalSyntheticLambda2(current, scope, step, lyft, request, context, 0).erased(),
            onDismiss, currentComposer, 0,
        )
        // A booking on its way is not dismissed: leaving would cancel it.
        Step.Booking -> StepDialog({}, false) { LyftBookingKt.LoadingCard(stringResource(R.string.booking_in_progress), currentComposer, 0) }
        is Step.Created -> StepDialog(onDismiss, true) { LyftBookingKt.InfoCard(stringResource(R.string.ride_booked), currentComposer, 0) }
        is Step.DryRun -> AlertDialog(
            onDismiss, { TextButton(onDismiss) { Text(stringResource(android.R.string.ok)) } }, title = dryRunTitle.erased(),
            text = LyftBookingKtExternalSyntheticLambda5(current.request.orEmpty(), 5).erased(),
        )
        is Step.Failed -> StepDialog(onDismiss, true) { LyftBookingKt.InfoCard(current.message, currentComposer, 0) }
    }
}

/** A dialog holding [content], with an OK button that dismisses it when [withOk]. */
@Composable
private fun StepDialog(onDismiss: () -> Unit, withOk: Boolean, content: @Composable () -> Unit) {
    // onDismiss also runs on a back press or a tap outside; the Booking step passes a no-op so its
    // dialog cannot be closed.
    BasicAlertDialog(onDismiss) {
        Surface(shape = AlertDialogDefaults.shape, color = AlertDialogDefaults.containerColor) {
            Column(Modifier.padding(16.dp)) {
                content()
                if (withOk) {
                    TextButton(onDismiss, Modifier.align(Alignment.End)) { Text(stringResource(android.R.string.ok)) }
                }
            }
        }
    }
}

/** The payment methods to choose from, the default one chosen at first; Book hands the one chosen to [onChoose]. */
@Composable
private fun ChoosePaymentDialog(accounts: List<ChargeAccount>, onChoose: (ChargeAccount) -> Unit, onDismiss: () -> Unit) {
    // The default account starts chosen; with no default nothing is chosen, and a new list resets
    // the choice.
    val chosenId = remember(accounts) { mutableStateOf(accounts.firstOrNull { it.isDefault }?.id) }
    // Account ids must be Strings; the cast is unchecked.
    val choose: (Any?) -> Any? = { chosenId.value = it as String }
    AlertDialog(
        onDismiss,
        { LyftBookingConfirmButton(chosenId.value) { onChoose(accounts.first { it.id == chosenId.value }) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
        title = choosePaymentTitle.erased(),
        text = {
            Column {
                for (account in accounts) {
                    val onClick: () -> Unit = LyftBookingKtExternalSyntheticLambda21(choose, account, 0).erased()
                    Row(
                        Modifier.fillMaxWidth().selectable(chosenId.value == account.id, onClick = onClick).padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The radio button takes no click of its own, so the whole row, made
                        // selectable, is one tap target.
                        RadioButton(chosenId.value == account.id, null)
                        Spacer(Modifier.width(8.dp))
                        Text(account.label)
                    }
                }
            }
        },
    )
}

/** Asks to book [quote] (its name and fare) charged to [account]. */
@Composable
internal fun ConfirmDialog(quote: RideQuote, account: ChargeAccount, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismiss,
        { TextButton(onConfirm, content = rememberComposableLambda(-1361716702, true, RideScreenLambda33(Provider.LYFT, 0)).erased()) },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
        title = confirmTitle.erased(),
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(quote.displayName, fontWeight = FontWeight.SemiBold)
                // A range only when the fares differ: 1250 and 1800 show "$12.50 – $18.00", 1250
                // and 1250 just "$12.50".
                val low = `formatFare$money`(quote.fareLowMinor)
                Text(if (quote.fareLowMinor != quote.fareHighMinor) low + " – " + `formatFare$money`(quote.fareHighMinor) else low)
                Text(account.label)
            }
        },
    )
}

/** [text] on a card, beside a spinner when [loading] (AccountsScreenLambda17's two bodies). */
@Composable
internal fun TextCard(text: String, loading: Boolean) {
    // Case 0 puts a spinner beside the text, case 1 shows the text alone.
    Card(Modifier.fillMaxWidth(), content = AccountsScreenLambda17(text, if (loading) 0 else 1).erased())
}

// Helpers -----------------------------------------------------------------------------------------------

/**
 * Opens a compiled-form composable's restart group: runs [body] unless no argument of [args]
 * changed and bit 0 of [changed] does not force it, then hands the composer [restart].
 */
internal fun Composer.restartable(key: Int, changed: Int, args: Array<out Any?>, restart: Any, body: @Composable () -> Unit) {
    val composer = startRestartGroup(key)
    // Bit 0 of changed forces the body to run even with all arguments equal.
    var differs = changed and 1 != 0
    // `or`, not `||`: every argument goes through changed() on each pass, so each one keeps its
    // slot and its stored value.
    for (arg in args) differs = composer.changed(arg) or differs
    // The body gets flags 0, so the composables it calls compare their own arguments.
    if (composer.shouldExecute(differs, changed and 1)) (body as (Composer, Int) -> Unit)(composer, 0) else composer.skipToGroupEnd()
    // restart must take a composer and flags; it is handed over only when the group needs a
    // restart.
    composer.endRestartGroup()?.updateScope(restart as (Composer, Int) -> Unit)
}

/**
 * An unchecked cast; the caller names the state's type.
 */
private fun <T> MutableState<*>.typed(): MutableState<T> = this as MutableState<T>

/**
 * Made once and shared by every composition of this file's screens.
 */
private val lyftName = navigationText(3)
private val spinner = navigationText(11)
private val pickupLabel = navigationText(24)
private val pickupPlaceholder = navigationText(25)
private val myLocationIcon = navigationText(27)
private val destinationLabel = navigationText(28)
private val whereTo = navigationText(29)
private val choosePaymentTitle = navigationText(12)
private val confirmTitle = navigationText(13)
private val dryRunTitle = navigationText(14)
