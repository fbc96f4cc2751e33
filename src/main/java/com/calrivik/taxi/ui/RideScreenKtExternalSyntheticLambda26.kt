/*
 * Stores a modifier and a flag value when constructed, then, when invoked with a Composer, calls
 * one of two composables chosen by a variant the constructor fixes.
 */
package com.calrivik.taxi.ui

import com.calrivik.library.compose.DefaultCursorHandle
import androidx.compose.runtime.Composer
import com.calrivik.library.compose.updateChangedFlags
import androidx.compose.ui.Modifier

// Shared restart lambda: variant 0 re-invokes EmptyPrompt, variant 1 re-invokes DefaultCursorHandle.
class RideScreenKtExternalSyntheticLambda26 : Function2<Composer, Int, Unit> {
    /**
     * Only the constructors set this: the two-argument one sets 0 and the three-argument one sets
     * 1.
     */
    val variant: Byte

    val `$changed`: Int

    val `$modifier`: Modifier

    constructor(modifier: Modifier, changed: Int) {
        variant = 0
        `$modifier` = modifier
        `$changed` = changed
    }

    /**
     * The Int argument is ignored. Variant 0 passes the stored flags, with their lowest bit set,
     * through updateChangedFlags.
     */
    override fun invoke(composer: Composer, i: Int): Unit = when (variant.toInt()) {
        0 -> EmptyPrompt(`$modifier`, composer, updateChangedFlags(`$changed` or 1))
        else -> DefaultCursorHandle(`$modifier`, composer, updateChangedFlags(1), `$changed`)
    }

    constructor(modifier: Modifier, changed: Int, defaults: Int) {
        variant = 1
        `$modifier` = modifier
        // This constructor stores defaults in this field and does not keep the changed argument.
        `$changed` = defaults
    }
}
