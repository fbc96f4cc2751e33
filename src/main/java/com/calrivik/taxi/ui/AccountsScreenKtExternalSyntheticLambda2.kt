/*
 * Supplies two composable bodies selected by `$r8$classId`: id 0 draws a sign-out confirm text
 * button, and any other id lays out the ride tracking column. Each body casts the `f$n` fields to
 * the types it needs and takes the composer and change bits as its two arguments. Both bodies
 * first ask shouldExecute whether they can be skipped, and call skipToGroupEnd when they are.
 * Click handlers are cached through rememberedValue and updateRememberedValue, so a recomposition
 * reuses the same lambda unless one of its keys changed. Every startReplaceGroup is closed with
 * end(false) and every startReusableNode with end(true), and this pairing must stay balanced on
 * every branch.
 */
package com.calrivik.taxi.ui

import android.content.Context
import com.calrivik.library.compose.`ObjectListKt$$ExternalSyntheticOutline0`
import com.calrivik.library.compose.ImageKt
import com.calrivik.library.compose.`Arrangement$$ExternalSyntheticLambda0`
import com.calrivik.library.compose.`Arrangement$SpacedAligned`
import com.calrivik.library.compose.ColumnKt
import com.calrivik.library.compose.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import com.calrivik.library.compose.RowKt
import com.calrivik.library.compose.SizeKt
import com.calrivik.library.compose.`MaterialTheme$Values`
import com.calrivik.library.compose.MaterialThemeKt
import com.calrivik.library.compose.`Composer$Companion`
import com.calrivik.library.compose.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.Expect_jvmKt
import com.calrivik.library.compose.AbsoluteAlignment
import com.calrivik.library.compose.`Alignment$Companion`
import androidx.compose.ui.Modifier
import com.calrivik.library.compose.`ComposeUiNode$Companion`
import com.calrivik.library.compose.LayoutNode
import androidx.compose.ui.node.`NodeChainKt$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.TextStyle
import com.calrivik.library.compose.DpKt
import com.calrivik.library.ui.IconsKt
import com.calrivik.taxi.R
import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope
import com.calrivik.library.compose.end
import com.calrivik.library.compose.currentCompositionLocalScope
import com.calrivik.library.compose.shouldExecute
import com.calrivik.library.compose.calculateBottomPadding_D9Ej5fM

/**
 * Holds two untyped captures, five MutableState slots and the branch id. What each slot means
 * depends on the id, so a caller must fill the slots in the order that the chosen branch casts
 * them.
 */
class `AccountsScreenKt$$ExternalSyntheticLambda2`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `f$3`: MutableState<*>,
    @JvmField val `f$4`: MutableState<*>,
    @JvmField val `f$5`: MutableState<*>,
    @JvmField val `f$6`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * composerArg must be a GapComposer and changedArg an Int, and the low bits of changedArg
     * decide whether the body can be skipped. Every path returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val unit = Unit
        // This is the sentinel that rememberedValue returns when nothing has been stored in the
        // slot yet. It is compared by identity below.
        val empty = `Composer$Companion`.Empty
        when (`$r8$classId`.toInt()) {
            // Sign-out confirm button
            0 -> {
                val scope = `f$0` as CoroutineScope
                val provider = `f$1` as LyftProvider
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The skip path still has to call skipToGroupEnd, or the composer's group
                // positions would drift out of step.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val busyState = `f$2`
                    // While the busy flag is true the button is disabled, which keeps a second
                    // sign-out from starting while one is still running.
                    val enabled = !(busyState.value as Boolean)
                    // The handler is rebuilt on first composition or when the scope or provider is
                    // a different instance. The five states are not part of this key, so changing
                    // only a state object keeps the old lambda.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(provider)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        val lambda = `AccountsScreenKt$$ExternalSyntheticLambda7`(
                            busyState, `f$3`, `f$4`, `f$5`, `f$6`, provider, scope
                        )
                        // Storing the lambda makes later compositions get this same instance back
                        // from rememberedValue.
                        composer.updateRememberedValue(lambda)
                        onClick = lambda
                    }
                    IconsKt.TextButton(
                        onClick as Function0<*>, null, enabled, null, null, null, LyftBookingKt.`lambda$793723816`,
                        composer, 1572864, 58
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Ride tracking content
            else -> {
                // In this branch f$0 carries the padding values, whose bottom part is applied
                // below, and f$1 carries the Context that the driver action captures.
                val paddingValues = `f$0` as PaddingValues
                val context = `f$1` as Context
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val companion = Modifier
                    val fillMaxWidth = SizeKt.FillWholeMaxWidth
                    companion.then(fillMaxWidth)
                    // The chain is built in this order: full width, then vertical scrolling with a
                    // remembered scroll state, then 16 of padding on every side, then extra bottom
                    // padding taken from paddingValues.
                    val columnModifier = OffsetKt.`padding_qDBjuR0$default`(
                        OffsetKt.padding_3ABfNKs(
                            ImageKt.`verticalScroll$default`(fillMaxWidth, ImageKt.rememberScrollState(composer)),
                            16.0f
                        ),
                        0.0f, 0.0f, 0.0f, paddingValues.calculateBottomPadding_D9Ej5fM(), 7
                    )
                    // Children are stacked with 12 of spacing between them and aligned to the
                    // start edge.
                    val arrangement = `Arrangement$SpacedAligned`(12.0f, `Arrangement$$ExternalSyntheticLambda0`(0.toByte()))
                    val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, `Alignment$Companion`.Start, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materializedColumn = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    // This emits the column's layout node. A new node is created while inserting,
                    // and otherwise the existing one is reused. Measure policy, composition locals
                    // and key hash are then written, reconcile_impl runs, and the materialized
                    // modifier is set last.
                    composer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    Updater.set_impl(composer, locals, setLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    Updater.set_impl(composer, keyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    Updater.set_impl(composer, materializedColumn, setModifier)
                    val rideState = `f$2`
                    // A non-null ride selects the tracking view. When it is null, the error text
                    // is shown if there is one, and the loading row otherwise.
                    val ride = rideState.value as ActiveRide?
                    if (ride != null) {
                        composer.startReplaceGroup(1690516667)
                        val statusState = `f$3`
                        LyftBookingKt.StatusHeader(ride, statusState.value as Boolean, composer, 8)
                        val contextChanged = composer.changedInstance(context)
                        // The driver action is keyed only on the Context instance, so a new
                        // Context produces a new handler.
                        var onDriverAction = composer.rememberedValue()
                        if (contextChanged || onDriverAction === empty) {
                            onDriverAction = `NodeChainKt$$ExternalSyntheticLambda0`(context, 28.toByte())
                            composer.updateRememberedValue(onDriverAction)
                        }
                        LyftBookingKt.DriverCard(ride, onDriverAction as Function1<*, *>, composer, 8)
                        // The cancel button appears only while isDone, which judges from both the
                        // status flag and the ride state, reports the ride as unfinished.
                        if (!LyftBookingKt.`RideTrackingScreen$isDone`(statusState, rideState)) {
                            composer.startReplaceGroup(1690840710)
                            val cancellingState = `f$4`
                            // The button is disabled while the cancelling flag is true, so a
                            // second cancel cannot be started during one in progress.
                            val enabled = !(cancellingState.value as Boolean)
                            var onCancel = composer.rememberedValue()
                            // This handler has no key check, only the empty test. It is created on
                            // first composition and keeps whatever f$5 held at that time.
                            if (onCancel === empty) {
                                onCancel = RideScreenLambda3(`f$5`.erased(), 14.toByte())
                                composer.updateRememberedValue(onCancel)
                            }
                            IconsKt.Button(
                                onCancel as Function0<*>, fillMaxWidth, enabled, null, null, null, null,
                                Expect_jvmKt.rememberComposableLambda(
                                    1172752900,
                                    `LyftSignInScreenKt$$ExternalSyntheticLambda7`(cancellingState, 3.toByte()),
                                    composer
                                ),
                                composer, 100663350, 248
                            )
                            composer.end(false)
                        } else {
                            // The empty group gives the finished case its own group key, matching
                            // the structure of the button branch.
                            composer.startReplaceGroup(1691602752)
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        val errorState: State<*> = `f$6`
                        // An error message takes priority over the loading row. It is formatted
                        // into tracking_error and drawn in the theme's error color with the
                        // bodyMedium style.
                        if (errorState.value as String? != null) {
                            composer.startReplaceGroup(1691707253)
                            val args = arrayOf<Any?>(errorState.value as String?)
                            val message = DpKt.stringResource(R.string.tracking_error, args, composer)
                            val local = MaterialThemeKt._localMaterialTheme
                            val bodyMedium: TextStyle = (composer.consume(local) as `MaterialTheme$Values`).typography.bodyMedium
                            IconsKt.Text__4IGK_g(
                                message, null,
                                (composer.consume(local) as `MaterialTheme$Values`).colorScheme.error, 0L, null,
                                null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 65530
                            )
                            composer.end(false)
                        } else {
                            // With no ride and no error, a row is shown, vertically centered, with
                            // an 18-sized spinner of stroke 2, a 12-wide spacer and the loading
                            // text.
                            composer.startReplaceGroup(-638154873)
                            val rowPolicy = RowKt.rowMeasurePolicy(
                                OffsetKt.Start, `Alignment$Companion`.CenterVertically, composer, 48
                            )
                            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                            val rowLocals = composer.currentCompositionLocalScope()
                            val materializedRow = AbsoluteAlignment.materializeModifier(composer, companion)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, rowLocals, setLocals)
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
                            Updater.set_impl(composer, materializedRow, setModifier)
                            IconsKt.CircularProgressIndicator_tAjK0ZQ(
                                SizeKt.size_3ABfNKs(companion, 18.0f), 0L, 2.0f, 0L, composer, 390, 10
                            )
                            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 12.0f))
                            IconsKt.Text__4IGK_g(
                                DpKt.stringResource(R.string.tracking_loading, composer), null,
                                0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                            )
                            // end(true) closes the row's node, and end(false) closes the loading
                            // replace group.
                            composer.end(true)
                            composer.end(false)
                        }
                    }
                    // This closes the column node opened by the first startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
