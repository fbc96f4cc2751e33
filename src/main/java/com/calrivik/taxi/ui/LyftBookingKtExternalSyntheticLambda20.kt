/*
 * Calls one of five composables: the booking confirmation dialog, a basic alert dialog, a text
 * context menu content lambda, a back stack preparer or a navigation back handler. Each call gets
 * four stored values, the Composer taken from the first argument, and flags derived from value4.
 * The second argument is never read. Slots are positional: each branch casts value0–value3 to the
 * types its target expects, so whoever constructs the instance must place the values in that
 * order.
 */
package com.calrivik.taxi.ui

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import com.calrivik.library.compose.AlertDialogKt
import androidx.compose.runtime.Composer
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import com.calrivik.library.compose.BundleKt
import androidx.navigation3.scene.SceneState
import com.calrivik.library.compose.SceneStateKt
import androidx.navigationevent.compose.NavigationEventState
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.RideQuote

// Several composable lambdas share this class; classId selects which body runs.
class LyftBookingKtExternalSyntheticLambda20 : Function2<Any?, Any?, Any?> {
    /**
     * value0–value3 hold the target's four leading arguments in the order the selected branch
     * reads them, and value4 holds the stored changed flags.
     */
    val value0: Any?
    val value1: Any?
    val value2: Any?
    val value3: Any?
    val value4: Int
    val classId: Byte

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                LyftBookingKt.ConfirmBookingDialog(
                    this.value0 as RideQuote,
                    this.value1 as ChargeAccount,
                    this.value2 as () -> Unit,
                    this.value3 as () -> Unit,
                    p1 as Composer,
                    Updater.updateChangedFlags(this.value4 or 1)
                )
                return Unit
            }
            1 -> {
                // The value0–value3 slots map to arguments as filled by the classId 1 constructor:
                // value2 is onDismissRequest and value0 is the modifier.
                AlertDialogKt.BasicAlertDialog(
                    this.value2 as () -> Unit,
                    this.value0 as Modifier,
                    this.value1 as DialogProperties,
                    this.value3 as ComposableLambdaImpl,
                    p1 as Composer,
                    Updater.updateChangedFlags(this.value4 or 1)
                )
                return Unit
            }
            2 -> {
                (this.value0 as ComposableLambdaImpl).invoke(
                    this.value1 as TextContextMenuSession,
                    this.value2,
                    this.value3,
                    p1 as Composer,
                    Updater.updateChangedFlags(this.value4) or 1
                )
                return Unit
            }
            3 -> {
                BundleKt.PrepareBackStack(
                    this.value0 as ArrayList<Any>,
                    this.value1 as List<Any>,
                    this.value2 as Set<Any>,
                    this.value3 as Set<Any>,
                    p1 as Composer,
                    Updater.updateChangedFlags(this.value4 or 1)
                )
                return Unit
            }
            else -> {
                SceneStateKt.NavigationBackHandler(
                    this.value0 as SceneState<Any?>,
                    this.value1 as NavigationEventState<Any>,
                    this.value2 as () -> Unit,
                    this.value3 as () -> Unit,
                    p1 as Composer,
                    Updater.updateChangedFlags(this.value4 or 1)
                )
                return Unit
            }
        }
    }

    /**
     * Fixes classId to 1 and fills the slots in the order branch 1 reads them.
     */
    constructor(
        onDismissRequest: () -> Unit,
        modifier: Modifier,
        properties: DialogProperties,
        content: ComposableLambdaImpl,
        flags: Int
    ) {
        this.classId = 1
        this.value2 = onDismissRequest
        this.value0 = modifier
        this.value1 = properties
        this.value3 = content
        this.value4 = flags
    }

    /**
     * Stores its four values in value0–value3 in the given order and accepts any classId. For
     * classId 0 the first value must be a RideQuote, and for 3 an ArrayList. For 4 or any unlisted
     * value, including negative ones, it must be a SceneState. Passing 1 here requires
     * onDismissRequest as the third value.
     */
    constructor(
        transitionState: Any?,
        navigationState: Any?,
        backGestureOutputs: Any?,
        backGestureEndCallback: Any?,
        flags: Int,
        classId: Byte
    ) {
        this.classId = classId
        this.value0 = transitionState
        this.value1 = navigationState
        this.value2 = backGestureOutputs
        this.value3 = backGestureEndCallback
        this.value4 = flags
    }
}
