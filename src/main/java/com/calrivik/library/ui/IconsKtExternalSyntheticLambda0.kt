/*
 * Holds a modifier and a packed size and, when invoked with a composer, runs one of several
 * composable bodies chosen by variant. Most variants call an IconsKt icon function with the stored
 * modifier and size. Variant 1 instead draws DefaultCursorHandle, either wrapped in a box sized to
 * the stored size or directly when the size is unspecified.
 */
package com.calrivik.library.ui

import com.calrivik.library.compose.BoxKt
import com.calrivik.library.compose.SizeKt
import com.calrivik.library.compose.AndroidCursorHandle_androidKt
import androidx.compose.runtime.Composer
import com.calrivik.library.compose.GapComposer
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.calrivik.library.compose.ComposeUiNode
import com.calrivik.library.compose.LayoutNode
import com.calrivik.library.compose.DpSize
import com.calrivik.library.compose.currentCompositionLocalScope
import com.calrivik.library.compose.end
import com.calrivik.library.compose.shouldExecute

class IconsKtExternalSyntheticLambda0 : (Composer, Int) -> Unit {
    // Selects which of the merged lambda bodies runs.
    val variant: Byte
    val size: Long
    val modifier: Modifier

    /**
     * This constructor always selects variant 1, the DefaultCursorHandle body.
     */
    constructor(size: Long, modifier: Modifier) {
        variant = 1
        this.size = size
        this.modifier = modifier
    }

    /**
     * The changed argument is not kept; invoke uses the flags it is given instead.
     */
    constructor(modifier: Modifier, size: Long, changed: Int, variant: Byte) {
        this.variant = variant
        this.modifier = modifier
        this.size = size
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (variant.toInt()) {
            // The icon variants forward the stored size as a packed Long and pass a fixed flag
            // value to updateChangedFlags, not the incoming changed.
            0 -> IconsKt.IconSettings_iJQMabo(modifier, size, composer, Updater.updateChangedFlags(1))
            1 -> {
                val gapComposer = composer as GapComposer
                // For example, changed = 3 passes 1 and true, while changed = 2 passes 0 and
                // false; when shouldExecute returns false, the whole body is skipped.
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // 9205357640488583168L is the packed value of DpSize.Unspecified
                    if (size != 9205357640488583168L) {
                        // The two branches use different group keys, so switching between a
                        // specified and an unspecified size replaces the group instead of reusing
                        // its slots.
                        gapComposer.startReplaceGroup(-1244013944)
                        // The minimum bounds come from the width and height unpacked from size.
                        // The trailing mask decides which of the remaining arguments take their
                        // defaults.
                        val sizedModifier = SizeKt.`requiredSizeIn_qDBjuR0$default`(
                            modifier,
                            DpSize.getWidth_D9Ej5fM(size), DpSize.getHeight_D9Ej5fM(size), 0.0f, 0.0f, 12
                        )
                        // The box aligns its child to TopCenter and does not pass minimum
                        // constraints on to it.
                        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopCenter, false)
                        val hashCode = gapComposer.compositeKeyHashCode.hashCode()
                        val localMap = gapComposer.currentCompositionLocalScope()
                        val materializedModifier = AbsoluteAlignment.materializeModifier(gapComposer, sizedModifier)
                        gapComposer.startReusableNode()
                        // On first composition a new LayoutNode is created; on later passes the
                        // existing node is reused. Either way, the end(true) below closes it.
                        if (gapComposer.inserting) {
                            gapComposer.createNode(LayoutNode.Constructor)
                        } else {
                            gapComposer.useNode()
                        }
                        // The measure policy, composition locals and key hash are applied before
                        // the modifier, with reconcile_impl called between them.
                        Updater.set_impl(gapComposer, policy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(gapComposer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater.set_impl(gapComposer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                        Updater.reconcile_impl(gapComposer)
                        Updater.set_impl(gapComposer, materializedModifier, ComposeUiNode.SetModifier)
                        // The handle receives no modifier here because the sizing is already on
                        // the surrounding box.
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(null, gapComposer, 0, 1)
                        gapComposer.end(true)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-1243644858)
                        // With no size to enforce, the caller's modifier goes straight to the
                        // handle and no extra layout node is created.
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(modifier, gapComposer, 0, 0)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            2 -> IconsKt.IconStar_iJQMabo(modifier, size, composer, Updater.updateChangedFlags(7))
            3 -> IconsKt.IconMap_iJQMabo(modifier, size, composer, Updater.updateChangedFlags(1))
            4 -> IconsKt.IconPerson_iJQMabo(modifier, size, composer, Updater.updateChangedFlags(1))
            5 -> IconsKt.IconHome_iJQMabo(modifier, size, composer, Updater.updateChangedFlags(49))
            else -> IconsKt.IconClose_iJQMabo(modifier, size, composer, Updater.updateChangedFlags(1))
        }
    }
}
