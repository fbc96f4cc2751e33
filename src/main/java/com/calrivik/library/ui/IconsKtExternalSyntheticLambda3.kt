/*
 * Re-invokes an IconsKt location icon with its stored modifier, tint and flags. Variant 0 draws
 * the my-location icon and any other value draws the location-on icon.
 */
package com.calrivik.library.ui

import androidx.compose.runtime.Composer
import com.calrivik.library.compose.Updater
import androidx.compose.ui.Modifier

class IconsKtExternalSyntheticLambda3(
    val modifier: Modifier,
    val tint: Long,
    val changed: Int,
    // Selects which of the merged lambda bodies runs.
    val variant: Byte
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, recomposeFlags: Int) {
        when (variant.toInt()) {
            // Both branches ignore recomposeFlags and set the low bit of the stored changed value.
            0 -> IconsKt.IconMyLocation_iJQMabo(modifier, tint, composer, Updater.updateChangedFlags(changed or 1))
            else -> IconsKt.IconLocationOn_iJQMabo(modifier, tint, composer, Updater.updateChangedFlags(changed or 1))
        }
    }
}
