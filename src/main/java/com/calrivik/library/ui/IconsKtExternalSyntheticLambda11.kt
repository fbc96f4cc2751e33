/*
 * Holds an optional click callback and, when invoked with a composer, runs one of several
 * composable bodies chosen by variant. Two variants pass the callback to LyftBookingKt screens.
 * Five variants render IconsKt.TextButton, and the last renders IconsKt.IconButton, each with a
 * fixed content lambda from LyftBookingKt. Variant 1 draws IconNavigation only when a callback is
 * present. Each inline body checks shouldExecute first and otherwise skips to its group end.
 */
package com.calrivik.library.ui

import androidx.compose.runtime.Composer
import com.calrivik.library.compose.GapComposer
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.ComposableLambdaImpl
import com.calrivik.library.compose.end
import com.calrivik.library.compose.shouldExecute
import com.calrivik.taxi.ui.LyftBookingKt

class IconsKtExternalSyntheticLambda11 : (Composer, Int) -> Unit {
    // Selects which of the merged lambda bodies runs.
    val variant: Byte
    val onClick: (() -> Unit)?

    constructor(onClick: (() -> Unit)?, variant: Byte) {
        this.variant = variant
        this.onClick = onClick
    }

    /**
     * The changed argument is discarded, so this constructor behaves the same as the two-argument
     * one.
     */
    constructor(onClick: (() -> Unit)?, changed: Int, variant: Byte) {
        this.variant = variant
        this.onClick = onClick
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The property is read once, so the null check and the call below use the same value.
        val onClick = this.onClick
        when (variant.toInt()) {
            0 -> IconsKt.IconNavigation(onClick, composer, Updater.updateChangedFlags(1))
            1 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // When onClick is null, an empty group with its own key is still emitted, so
                    // adding or removing the callback replaces the group cleanly.
                    if (onClick != null) {
                        gapComposer.startReplaceGroup(1290154531)
                        IconsKt.IconNavigation(onClick, gapComposer, 0)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(1340119581)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // The callback, which may be null, is passed to the screen as it is.
            2 -> LyftBookingKt.AccountsScreen(onClick, composer, Updater.updateChangedFlags(1))
            3 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = LyftBookingKt.`lambda$1913237312`
                    // Only onClick and content carry real values; the other slots are
                    // placeholders, and the trailing mask decides which of them take defaults.
                    IconsKt.TextButton(onClick, null, false, null, null, null, content, gapComposer, 1572864, 62)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            4 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Variants 3 to 7 differ only in which LyftBookingKt content lambda the button
                    // shows.
                    val content: ComposableLambdaImpl = LyftBookingKt.`lambda$1382791943`
                    IconsKt.TextButton(onClick, null, false, null, null, null, content, gapComposer, 1572864, 62)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            5 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = LyftBookingKt.`_lambda$_666240133`
                    IconsKt.TextButton(onClick, null, false, null, null, null, content, gapComposer, 1572864, 62)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            6 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = LyftBookingKt.`_lambda$_255629767`
                    IconsKt.TextButton(onClick, null, false, null, null, null, content, gapComposer, 1572864, 62)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            7 -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = LyftBookingKt.`lambda$842345799`
                    IconsKt.TextButton(onClick, null, false, null, null, null, content, gapComposer, 1572864, 62)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Like variant 2, this passes the callback to a screen with a fixed flag value.
            8 -> LyftBookingKt.LyftSignInScreen(onClick, composer, Updater.updateChangedFlags(1))
            else -> {
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = LyftBookingKt.`lambda$225380782`
                    // The button gets the same placeholder pattern as TextButton, but takes no
                    // separate mask argument.
                    IconsKt.IconButton(onClick, null, false, null, content, gapComposer, 24576)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
