/*
 * Re-invokes an IconsKt icon with its stored modifier, tint, change flags and default mask.
 * Variant 0 draws the navigation arrow and any other value draws the search icon.
 */
package com.calrivik.library.ui

import androidx.compose.runtime.Composer
import com.calrivik.library.compose.Updater
import androidx.compose.ui.Modifier

class IconsKtExternalSyntheticLambda2(
    val modifier: Modifier,
    val tint: Long,
    val changed: Int,
    val defaultMask: Int,
    // Selects which of the merged lambda bodies runs.
    val variant: Byte
) : (Composer, Int) -> Unit {

    /**
     * The recomposeFlags argument is ignored. The stored changed value has its low bit set before
     * updateChangedFlags, and defaultMask is passed through unchanged.
     */
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        when (variant.toInt()) {
            0 -> {
                val updatedFlags = Updater.updateChangedFlags(changed or 1)
                IconsKt.IconNavigationArrow_iJQMabo(modifier, tint, composer, updatedFlags, defaultMask)
            }
            else -> {
                val updatedFlags = Updater.updateChangedFlags(changed or 1)
                IconsKt.IconSearch_iJQMabo(modifier, tint, composer, updatedFlags, defaultMask)
            }
        }
    }
}
