/*
 * Lays out the ride screen's content inside the given PaddingValues. A full-size column holds
 * three children: a 220-high clipped map box with RasterMap and pins for the pickup and
 * destination places; a column of RouteInputs followed by a suggestion list, a searching row or
 * nothing; and a weighted ResultsSection. After that column closes, LyftBookingFlow is emitted
 * while bookingState holds a request. All screen data lives in the MutableState fields passed to
 * the constructor, and the callbacks built from them are kept in the composer's remembered slots,
 * which must be read in the same order on every run. Each layout node follows one sequence: start
 * a reusable node, create or reuse it, set the measure policy, composition locals, key hash and
 * modifier, emit children, then end(true).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.taxi.ui

import android.content.Context
import com.calrivik.library.compose.`ObjectListKt$$ExternalSyntheticOutline0`
import com.calrivik.library.compose.Arrangement
import com.calrivik.library.compose.`Arrangement$$ExternalSyntheticLambda0`
import com.calrivik.library.compose.BoxKt
import com.calrivik.library.compose.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import com.calrivik.library.compose.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import com.calrivik.library.compose.SizeKt
import com.calrivik.library.compose.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import com.calrivik.library.compose.GapComposer
import androidx.compose.runtime.MutableState
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import com.calrivik.library.compose.ClipKt
import androidx.compose.ui.focus.FocusOwner
import com.calrivik.library.compose.ComposeUiNode
import com.calrivik.library.compose.LayoutNode
import com.calrivik.library.compose.DpKt
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.Mercator
import com.calrivik.library.map.RasterMapKt
import com.calrivik.taxi.R
import com.calrivik.taxi.data.Place
import kotlinx.coroutines.CoroutineScope
import com.calrivik.library.compose.end
import com.calrivik.library.compose.currentCompositionLocalScope
import com.calrivik.library.compose.shouldExecute

/**
 * Holds every state object that the content reads or hands to its callbacks; the class keeps no
 * other state of its own.
 */
class RideScreenPaddingContent(
    private val context: Context,
    private val cameraState: CameraState,
    private val pickupState: MutableState<*>,
    private val destinationState: MutableState<*>,
    private val scope: CoroutineScope,
    private val focusOwner: FocusOwner,
    private val originQueryState: MutableState<*>,
    private val routeFieldState: MutableState<*>,
    private val resultsState: MutableState<*>,
    private val devicePlaceState: MutableState<*>,
    private val suggestionsState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val destinationQueryState: MutableState<*>,
    private val searchingState: MutableState<*>,
    private val bookingState: MutableState<*>
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(values: PaddingValues, composer: Composer, changed: Int) {
        // Bits 1 and 2 of changed (mask 6) tell whether the caller already knows if values
        // changed. When both are clear, composer.changed(values) decides, setting 4 for changed or
        // 2 for unchanged. For example, changed = 0 with new padding gives flags = 4.
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as GapComposer).changed(values)) 4 else 2
        }
        val gapComposer = composer as GapComposer
        // 0x13 masks bits 0, 1 and 4, and the second argument is false only when those bits read
        // exactly 18 (bits 1 and 4 set, bit 0 clear), as with flags = 2 + 16 = 18.
        if (gapComposer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            // Outer column filling the scaffold content
            val fillMaxSize = SizeKt.FillWholeMaxSize
            // Padding by values places the whole column inside the space left by the PaddingValues
            // passed in.
            val columnModifier = OffsetKt.padding(fillMaxSize, values)
            val top = OffsetKt.Top
            val start = Alignment.Companion.Start
            val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, gapComposer, 0)
            // The key hash and composition locals are captured before the node starts and are then
            // written into it by the set_impl calls below.
            val columnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
            val columnLocals = gapComposer.currentCompositionLocalScope()
            val materializedColumn = AbsoluteAlignment.materializeModifier(gapComposer, columnModifier)
            gapComposer.startReusableNode()
            val inserting = gapComposer.inserting
            val constructor = LayoutNode.Constructor
            // inserting is true when this position has no node yet, as on first composition, so a
            // LayoutNode is created; otherwise the existing node at this position is reused and
            // the setters below update it.
            if (inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(gapComposer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(gapComposer, columnKeyHash, setKeyHash)
            // reconcile_impl is called between setting the key hash and setting the modifier; keep
            // that order if setters are added or moved.
            Updater.reconcile_impl(gapComposer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(gapComposer, materializedColumn, setModifier)

            // Map box with the pickup and destination pins
            val fillMaxWidth = SizeKt.FillWholeMaxWidth
            // The map box spans the full width, is fixed at 220 high and is clipped to the shape
            // from RoundedCornerShape_a9UjIt4$default(3), so the map and pins are cut off at the
            // box edges.
            val mapModifier = ClipKt.clip(
                SizeKt.height_3ABfNKs(fillMaxWidth, 220.0f),
                RoundedCornerShapeKt.`RoundedCornerShape_a9UjIt4$default`(3)
            )
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val boxKeyHash = gapComposer.compositeKeyHashCode.hashCode()
            val boxLocals = gapComposer.currentCompositionLocalScope()
            val materializedBox = AbsoluteAlignment.materializeModifier(gapComposer, mapModifier)
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            Updater.set_impl(gapComposer, boxPolicy, setMeasurePolicy)
            Updater.set_impl(gapComposer, boxLocals, setLocals)
            // Passes the key hash and its setter through
            // `ObjectListKt$$ExternalSyntheticOutline0`.m, at the point where the outer column
            // calls set_impl for the key hash and then reconcile_impl.
            `ObjectListKt$$ExternalSyntheticOutline0`.m(boxKeyHash, gapComposer, setKeyHash, gapComposer)
            Updater.set_impl(gapComposer, materializedBox, setModifier)
            // The map is emitted before either pin, so the pins come after it as later children of
            // the same box.
            RasterMapKt.RasterMap(cameraState, fillMaxSize, null, null, null, null, null, null, gapComposer, 48, 508)
            val projection = cameraState.projection
            // Without a projection no pin position can be computed, so an empty group with its own
            // key is opened and closed instead.
            if (projection != null) {
                val heightDp = projection.heightDp
                val widthDp = projection.widthDp
                val center = projection.center
                // Each branch below opens a replace group whose key differs from its sibling's, so
                // switching between a null and a non-null place replaces that group's content
                // instead of reading mismatched slots.
                gapComposer.startReplaceGroup(2119807504)
                val pickup = pickupState.value as Place?
                if (pickup == null) {
                    gapComposer.startReplaceGroup(2119823623)
                    gapComposer.end(false)
                } else {
                    gapComposer.startReplaceGroup(2119823624)
                    val location = pickup.location
                    val longitude = location.longitude
                    val latitude = location.latitude
                    // The map center and the pin are projected at the same zoom, and the pin is
                    // placed at the view center plus their pixel difference. For example, with
                    // widthDp = 360 and heightDp = 220, a pin projecting 30 right of and 10 above
                    // the center gives x = 180 + 30 = 210 and y = 110 - 10 = 100.
                    val centerPx = Mercator.project(center.longitude, center.latitude, projection.zoom)
                    val pinPx = Mercator.project(longitude, latitude, projection.zoom)
                    val x = widthDp / 2.0 + (pinPx.x - centerPx.x)
                    // Masking y's bits with 0xffffffff stops a sign-extended negative pattern from
                    // overwriting x in the high half, so x = 210f and y = 100f each stay in their
                    // own 32 bits.
                    val y = heightDp / 2.0 + (pinPx.y - centerPx.y)
                    // Offset packed as x in the high 32 bits and y in the low 32 bits
                    RideScreenKt.MapPin_ZiBnhA0(
                        (x.toFloat().toRawBits().toLong() shl 32) or (y.toFloat().toRawBits().toLong() and 0xffffffffL),
                        RideScreenKt.PickupDotColor,
                        LyftBookingKt.`lambda$1293866036`,
                        gapComposer,
                        432
                    )
                    // This closes the pickup replace group opened above, in both branches, before
                    // the destination is handled.
                    gapComposer.end(false)
                }
                // The destination pin uses the same position computation as the pickup pin, with
                // DestinationPinColor and a different pin content lambda.
                val destination = destinationState.value as Place?
                if (destination == null) {
                    gapComposer.startReplaceGroup(2120207682)
                    gapComposer.end(false)
                } else {
                    gapComposer.startReplaceGroup(2120207683)
                    val location = destination.location
                    val longitude = location.longitude
                    val latitude = location.latitude
                    val centerPx = Mercator.project(center.longitude, center.latitude, projection.zoom)
                    val pinPx = Mercator.project(longitude, latitude, projection.zoom)
                    val x = widthDp / 2.0 + (pinPx.x - centerPx.x)
                    val y = heightDp / 2.0 + (pinPx.y - centerPx.y)
                    RideScreenKt.MapPin_ZiBnhA0(
                        (x.toFloat().toRawBits().toLong() shl 32) or (y.toFloat().toRawBits().toLong() and 0xffffffffL),
                        RideScreenKt.DestinationPinColor,
                        LyftBookingKt.`lambda$1414471005`,
                        gapComposer,
                        432
                    )
                    gapComposer.end(false)
                }
                // Closes group 2119807504, which wraps both pin branches.
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(2120569577)
                gapComposer.end(false)
            }
            // end(true) closes the map box node; the next node is its sibling inside the outer
            // column.
            gapComposer.end(true)

            // Route inputs with suggestions or a loading row below them
            val inputsModifier = OffsetKt.padding_VpY3zN4(fillMaxWidth, 16.0f, 12.0f)
            val inputsPolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.SpacedAligned(10.0f, `Arrangement$$ExternalSyntheticLambda0`(0.toByte())),
                start,
                gapComposer,
                6
            )
            val inputsKeyHash = gapComposer.compositeKeyHashCode.hashCode()
            val inputsLocals = gapComposer.currentCompositionLocalScope()
            val materializedInputs = AbsoluteAlignment.materializeModifier(gapComposer, inputsModifier)
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            Updater.set_impl(gapComposer, inputsPolicy, setMeasurePolicy)
            Updater.set_impl(gapComposer, inputsLocals, setLocals)
            `ObjectListKt$$ExternalSyntheticOutline0`.m(inputsKeyHash, gapComposer, setKeyHash, gapComposer)
            Updater.set_impl(gapComposer, materializedInputs, setModifier)
            val originQuery = originQueryState.value as String
            // Each rememberedValue call reads the next slot, so the handlers below must be
            // remembered in this exact order on every run, even when their slots are already
            // filled.
            var onOriginQueryChange = gapComposer.rememberedValue()
            val empty = Composer.Companion.Empty
            // The handler is created only when the slot is empty, so later compositions keep the
            // first instance built from these state holders.
            if (onOriginQueryChange === empty) {
                onOriginQueryChange = RideScreenQueryChangeLambda(
                    originQueryState, routeFieldState, pickupState, resultsState, 0.toByte()
                )
                gapComposer.updateRememberedValue(onOriginQueryChange)
            }
            var onOriginFocus = gapComposer.rememberedValue()
            if (onOriginFocus === empty) {
                // The origin focus handler is RideScreenStateLambda with code 0 over
                // routeFieldState; the destination focus handler uses code 12 over the same state.
                onOriginFocus = RideScreenStateLambda(routeFieldState, 0.toByte())
                gapComposer.updateRememberedValue(onOriginFocus)
            }
            // The non-short-circuit or makes all four changedInstance calls run every time, each
            // keeping its own slot; if any of them reports a new instance, the search handler is
            // rebuilt.
            val originSearchChanged = gapComposer.changedInstance(scope) or gapComposer.changedInstance(context) or
                gapComposer.changedInstance(focusOwner) or gapComposer.changedInstance(cameraState)
            var onOriginSearch = gapComposer.rememberedValue()
            if (originSearchChanged || onOriginSearch === empty) {
                onOriginSearch = RideScreenSearchLambda(
                    scope, context, focusOwner, devicePlaceState, pickupState, originQueryState, routeFieldState,
                    suggestionsState, destinationState, cameraState, loadingState, resultsState
                )
                gapComposer.updateRememberedValue(onOriginSearch)
            }
            val destinationQuery = destinationQueryState.value as String
            var onDestinationQueryChange = gapComposer.rememberedValue()
            if (onDestinationQueryChange === empty) {
                onDestinationQueryChange = RideScreenQueryChangeLambda(
                    destinationQueryState, routeFieldState, destinationState, resultsState, 1.toByte()
                )
                gapComposer.updateRememberedValue(onDestinationQueryChange)
            }
            var onDestinationFocus = gapComposer.rememberedValue()
            if (onDestinationFocus === empty) {
                onDestinationFocus = RideScreenStateLambda(routeFieldState, 12.toByte())
                gapComposer.updateRememberedValue(onDestinationFocus)
            }
            var onDestinationAction = gapComposer.rememberedValue()
            if (onDestinationAction === empty) {
                // Like the query handlers, this is remembered once and never rebuilt, since only
                // the state holders and a code go into it.
                onDestinationAction = RideScreenRouteLambda(
                    destinationQueryState, destinationState, suggestionsState, resultsState, routeFieldState, 0.toByte()
                )
                gapComposer.updateRememberedValue(onDestinationAction)
            }
            val destinationSearchChanged = gapComposer.changedInstance(scope) or gapComposer.changedInstance(context) or
                gapComposer.changedInstance(focusOwner) or gapComposer.changedInstance(cameraState)
            var onDestinationSearch = gapComposer.rememberedValue()
            if (destinationSearchChanged || onDestinationSearch === empty) {
                // This uses the same class as the origin search handler but with a different
                // argument list, one that includes routeFieldState and both query states.
                onDestinationSearch = RideScreenSearchLambda(
                    scope, routeFieldState, context, originQueryState, destinationQueryState, pickupState,
                    destinationState, suggestionsState, focusOwner, cameraState, loadingState, resultsState
                )
                gapComposer.updateRememberedValue(onDestinationSearch)
            }
            RideScreenKt.RouteInputs(
                originQuery,
                onOriginQueryChange as (String) -> Unit,
                onOriginFocus as () -> Unit,
                onOriginSearch as () -> Unit,
                destinationQuery,
                onDestinationQueryChange as (String) -> Unit,
                onDestinationFocus as () -> Unit,
                onDestinationAction as () -> Unit,
                onDestinationSearch as () -> Unit,
                gapComposer,
                14352816
            )
            // Suggestions take precedence: they show when the list is non-empty and a route field
            // is set. Otherwise the searching row shows while searchingState is true with a field
            // set. Otherwise an empty group keeps the slot layout.
            if (!(suggestionsState.value as List<*>).isEmpty() && routeFieldState.value != null) {
                gapComposer.startReplaceGroup(-420211385)
                val suggestions = suggestionsState.value as List<*>
                // The suggestion handler is rebuilt whenever focusOwner, scope, cameraState or
                // context is a new instance; all four checks always run.
                val suggestionChanged = gapComposer.changedInstance(focusOwner) or gapComposer.changedInstance(scope) or
                    gapComposer.changedInstance(cameraState) or gapComposer.changedInstance(context)
                var onSuggestionClick = gapComposer.rememberedValue()
                if (suggestionChanged || onSuggestionClick === empty) {
                    onSuggestionClick = RideScreenSuggestionLambda(
                        scope, context, focusOwner, routeFieldState, pickupState, originQueryState, destinationState,
                        destinationQueryState, suggestionsState, cameraState, loadingState, resultsState
                    )
                    gapComposer.updateRememberedValue(onSuggestionClick)
                }
                RideScreenKt.SuggestionList(suggestions, onSuggestionClick as (Any?) -> Unit, gapComposer, 0)
                gapComposer.end(false)
            } else if ((searchingState.value as Boolean) && routeFieldState.value != null) {
                gapComposer.startReplaceGroup(-420091229)
                RideScreenKt.LoadingRow(DpKt.stringResource(R.string.searching, gapComposer), gapComposer, 0)
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(-420008583)
                gapComposer.end(false)
            }
            // Closes the inputs column node.
            gapComposer.end(true)

            // Ride results below the inputs
            val results = resultsState.value as Map<*, *>
            val loading = loadingState.value as Boolean
            // routeReady is true only when both the pickup and destination places are set,
            // whatever the results or loading state.
            val routeReady = pickupState.value != null && destinationState.value != null
            // Weight 1 with fill true gives the results the outer column's remaining height, and
            // fillMaxWidth spans its width.
            val resultsModifier = LayoutWeightElement(1.0f, true).then(fillMaxWidth)
            val contextChanged = gapComposer.changedInstance(context)
            var onResultClick = gapComposer.rememberedValue()
            // Only a new context instance rebuilds the result handler; everything else it receives
            // comes from this object's state fields.
            if (contextChanged || onResultClick === empty) {
                onResultClick = RideScreenResultLambda(
                    context, pickupState, destinationState, resultsState, bookingState, 0.toByte()
                )
                gapComposer.updateRememberedValue(onResultClick)
            }
            RideScreenKt.ResultsSection(
                results, loading, routeReady, resultsModifier, onResultClick as (Any?, Any?) -> Unit, gapComposer, 0
            )
            // Closes the outer column, so the booking flow below is emitted after it, not inside
            // it.
            gapComposer.end(true)
            // A non-null booking request shows LyftBookingFlow; null opens and closes an empty
            // group with its own key.
            val booking = bookingState.value as LyftBookingRequest?
            if (booking == null) {
                gapComposer.startReplaceGroup(1710817155)
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(1710817156)
                var onDismiss = gapComposer.rememberedValue()
                if (onDismiss === empty) {
                    // The dismiss handler is RideScreenStateLambda with code 11 over bookingState
                    // and is remembered once.
                    onDismiss = RideScreenStateLambda(bookingState, 11.toByte())
                    gapComposer.updateRememberedValue(onDismiss)
                }
                LyftBookingKt.LyftBookingFlow(booking, onDismiss as () -> Unit, gapComposer, 48)
                gapComposer.end(false)
            }
        } else {
            // Skipping leaves the previously composed nodes, handlers and remembered slots
            // untouched.
            gapComposer.skipToGroupEnd()
        }
    }
}
