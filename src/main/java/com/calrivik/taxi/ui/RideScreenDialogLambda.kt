/*
 * Runs one of five composable bodies chosen by classId, each reading the single MutableState held
 * by the instance: code 0 re-invokes RideScreen with it, 1 hosts the state's composable content in
 * a DialogLayout, 2 shows signed-in or not-signed-in text from a Boolean, and 3 or any other code
 * shows a TextButton whose click handler is a RideScreenStateLambda over the same state. Every
 * branch except 0 first asks shouldExecute whether to run and otherwise skips its group. The
 * semantics block and click handlers are stored in the composer's remembered slot on first run and
 * reused afterwards.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.Composer
import com.calrivik.library.compose.GapComposer
import androidx.compose.runtime.MutableState
import com.calrivik.library.compose.Updater
import androidx.compose.ui.Modifier
import com.calrivik.library.compose.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.calrivik.library.compose.DpKt
import com.calrivik.library.compose.AndroidDialog_androidKt
import androidx.tracing.`EmptyTraceContext$$ExternalSyntheticLambda0`
import com.calrivik.library.ui.IconsKt
import com.calrivik.taxi.R
import com.calrivik.library.compose.shouldExecute

class RideScreenDialogLambda(private val state: MutableState<*>, private val classId: Byte) :
    Function2<Composer, Int, Unit> {

    // The int argument is ignored; this form always builds the restart lambda
    constructor(savesState: MutableState<*>, unused: Int) : this(savesState, 0.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val empty = Composer.Companion.Empty
        // Codes 0 to 3 each have their own branch; every other value, negative ones included,
        // falls to the else branch.
        when (classId.toInt()) {
            0 -> {
                // The incoming changed value is not passed on; the restart call gets the result of
                // Updater.updateChangedFlags(1) instead.
                RideScreenKt.RideScreen(state, composer, Updater.updateChangedFlags(1))
            }
            1 -> {
                val gapComposer = composer as GapComposer
                // The first argument is bit 0 of changed, and the second is false only when the
                // low two bits equal 2, so changed = 2 gives false while changed = 3 gives true.
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var semanticsBlock = gapComposer.rememberedValue()
                    // Composer.Companion.Empty marks a slot that has never been written, so the
                    // semantics block is built on the first run only and later runs reuse the
                    // stored object.
                    if (semanticsBlock === empty) {
                        semanticsBlock = `EmptyTraceContext$$ExternalSyntheticLambda0`(7.toByte())
                        gapComposer.updateRememberedValue(semanticsBlock)
                    }
                    AndroidDialog_androidKt.DialogLayout(
                        SemanticsModifierKt.semantics(
                            Modifier, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                        ),
                        state.value as (Composer, Int) -> Unit,
                        gapComposer,
                        0
                    )
                } else {
                    // When shouldExecute is false, the whole group is skipped and the previously
                    // composed dialog stays as it was.
                    gapComposer.skipToGroupEnd()
                }
            }
            2 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconsKt.Text__4IGK_g(
                        DpKt.stringResource(
                            if (state.value as Boolean) R.string.signed_in else R.string.not_signed_in,
                            gapComposer
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 0, 0, 131070
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            3 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = gapComposer.rememberedValue()
                    if (onClick === empty) {
                        // The handler is a RideScreenStateLambda with code 13 and is remembered
                        // once, so the button keeps the same handler instance across
                        // recompositions.
                        onClick = RideScreenStateLambda(state, 13.toByte())
                        gapComposer.updateRememberedValue(onClick)
                    }
                    IconsKt.TextButton(
                        onClick as () -> Unit, null, false, null, null, null,
                        LyftBookingKt.`_lambda$_2023807953`, gapComposer, 1572870, 62
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            else -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = gapComposer.rememberedValue()
                    if (onClick === empty) {
                        // This branch has the same shape as branch 3, but the handler uses code 17
                        // and the button content is LyftBookingKt.`lambda$2144527964`.
                        onClick = RideScreenStateLambda(state, 17.toByte())
                        gapComposer.updateRememberedValue(onClick)
                    }
                    IconsKt.TextButton(
                        onClick as () -> Unit, null, false, null, null, null,
                        LyftBookingKt.`lambda$2144527964`, gapComposer, 1572870, 62
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
