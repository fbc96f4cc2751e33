/*
 * Renders one string through one of twelve composable bodies chosen by classId. These give plain
 * text through two text functions, a bold padded title, a dry-run result panel, or a hand-off to a
 * named card, row, header or tracking screen. Text-drawing bodies read the Composer and flags from
 * the two arguments and either emit or skip their group. Hand-off bodies ignore the flags and pass
 * a fixed value instead. The dry-run panel builds two nested column nodes directly on the
 * composer, so its start and end calls must stay paired.
 */
package com.calrivik.taxi.ui

import com.calrivik.library.compose.ImageKt
import com.calrivik.library.compose.ColumnKt
import com.calrivik.library.compose.OffsetKt
import com.calrivik.library.compose.SizeKt
import com.calrivik.library.compose.MaterialTheme
import com.calrivik.library.compose.MaterialThemeKt
import com.calrivik.library.compose.TextKt
import androidx.compose.runtime.Composer
import com.calrivik.library.compose.GapComposer
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.calrivik.library.compose.ComposeUiNode
import com.calrivik.library.compose.LayoutNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.calrivik.library.compose.DpKt
import com.calrivik.library.ui.IconsKt
import com.calrivik.taxi.R
import com.calrivik.library.compose.end
import com.calrivik.library.compose.currentCompositionLocalScope
import com.calrivik.library.compose.shouldExecute

// Several composable lambdas over one string share this class; classId selects which body runs.
class LyftBookingKtExternalSyntheticLambda5 : Function2<Any?, Any?, Any?> {
    /**
     * The only per-instance data; every branch either shows it directly or passes it on.
     */
    val text: String
    val classId: Byte

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                val comp = p1 as GapComposer
                val flags = p2 as Int
                // shouldExecute gets bit 0 of flags and whether the low two bits differ from 2.
                // For example, flags = 2 gives 0 and false, and flags = 3 gives 1 and true. When
                // it returns false, skipToGroupEnd moves past the group and no text is emitted.
                // Bodies 1, 2, 5, 6, 9 and 10 use the same check.
                if (comp.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    IconsKt.Text__4IGK_g(
                        this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        comp, 0, 0, 131070
                    )
                } else {
                    comp.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val comp = p1 as GapComposer
                val flags = p2 as Int
                if (comp.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // Bodies 1 and 2 are identical and use TextKt's text function rather than
                    // IconsKt's.
                    TextKt.Text_Nvy7gAk(
                        this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        comp, 0, 0, 262142
                    )
                } else {
                    comp.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val comp = p1 as GapComposer
                val flags = p2 as Int
                if (comp.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(
                        this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        comp, 0, 0, 262142
                    )
                } else {
                    comp.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // The incoming flags in p2 are not read; the callee always gets
                // updateChangedFlags(1). Bodies 4, 7, 8 and the last work the same way.
                LyftBookingKt.LoadingCard(this.text, p1 as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                LyftBookingKt.InfoCard(this.text, p1 as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val comp = p1 as GapComposer
                val flags = p2 as Int
                if (comp.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val modifier = Modifier.Companion
                    val top = OffsetKt.Top
                    val start = Alignment.Companion.Start
                    val constructor = LayoutNode.Constructor
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    val setModifier = ComposeUiNode.Companion.SetModifier

                    // Outer column: dry-run notice, spacer, then the scrollable details.
                    val policy = ColumnKt.columnMeasurePolicy(top, start, comp, 0)
                    // The key hash, composition locals and materialized modifier are all read
                    // before startReusableNode, and the inner column below repeats this exact
                    // order.
                    val keyHash = comp.compositeKeyHashCode.hashCode()
                    val locals = comp.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(comp, modifier)
                    comp.startReusableNode()
                    // While the composer is inserting, a new layout node is created with
                    // LayoutNode.Constructor; otherwise the node already at this position is
                    // reused.
                    if (comp.inserting) {
                        comp.createNode(constructor)
                    } else {
                        comp.useNode()
                    }
                    // The node's measure policy, locals, key hash and modifier are applied in this
                    // order, with reconcile_impl between the key hash and the modifier.
                    Updater.set_impl(comp, policy, setMeasurePolicy)
                    Updater.set_impl(comp, locals, setLocals)
                    Updater.set_impl(comp, keyHash, setKeyHash)
                    Updater.reconcile_impl(comp)
                    Updater.set_impl(comp, materialized, setModifier)

                    // First child of the outer column: the dry-run result string in the theme's
                    // primary color and bodyMedium style.
                    val doneText = DpKt.stringResource(R.string.booking_dry_run_done, comp)
                    val themeLocal = MaterialThemeKt._localMaterialTheme
                    // The theme local is consumed separately for each value read from it:
                    // bodyMedium here, the primary color below, and bodySmall in the inner column.
                    val bodyMedium = (comp.consume(themeLocal) as MaterialTheme.Values).typography.bodyMedium
                    IconsKt.Text__4IGK_g(
                        doneText, null,
                        (comp.consume(themeLocal) as MaterialTheme.Values).colorScheme.primary, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, bodyMedium, comp, 0, 0, 65530
                    )
                    // 8.0f is passed as the spacer's size, separating the notice from the details.
                    OffsetKt.Spacer(comp, SizeKt.size_3ABfNKs(modifier, 8.0f))

                    // Inner scrollable column with the monospace details text.
                    val scrollModifier = ImageKt.`verticalScroll$default`(
                        SizeKt.`heightIn_VpY3zN4$default`(modifier, 0.0f, 1),
                        ImageKt.rememberScrollState(comp)
                    )
                    // The inner column's modifier combines heightIn with verticalScroll over a
                    // scroll state remembered in this composition, so the scroll position survives
                    // recomposition.
                    val innerPolicy = ColumnKt.columnMeasurePolicy(top, start, comp, 0)
                    val innerKeyHash = comp.compositeKeyHashCode.hashCode()
                    val innerLocals = comp.currentCompositionLocalScope()
                    val innerMaterialized = AbsoluteAlignment.materializeModifier(comp, scrollModifier)
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(constructor)
                    } else {
                        comp.useNode()
                    }
                    Updater.set_impl(comp, innerPolicy, setMeasurePolicy)
                    Updater.set_impl(comp, innerLocals, setLocals)
                    Updater.set_impl(comp, innerKeyHash, setKeyHash)
                    Updater.reconcile_impl(comp)
                    Updater.set_impl(comp, innerMaterialized, setModifier)

                    val bodySmall = (comp.consume(themeLocal) as MaterialTheme.Values).typography.bodySmall
                    // The details text shows the stored string in a monospace font with bodySmall;
                    // it is the only child of the inner column.
                    IconsKt.Text__4IGK_g(
                        this.text, null, 0L, 0L, null, FontFamily.Monospace, 0L, null, 0L, 0, false, 0,
                        0, bodySmall, comp, 0, 0, 65470
                    )
                    // The first end(true) closes the inner column and the second closes the outer
                    // one. Each matches one startReusableNode above, so adding or removing a node
                    // means changing both.
                    comp.end(true)
                    comp.end(true)
                } else {
                    comp.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val comp = p1 as GapComposer
                val flags = p2 as Int
                if (comp.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    IconsKt.Text__4IGK_g(
                        this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        comp, 0, 0, 131070
                    )
                } else {
                    comp.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                RideScreenKt.LoadingRow(this.text, p1 as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            8 -> {
                RideScreenKt.SectionHeader(this.text, p1 as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            9 -> {
                val comp = p1 as GapComposer
                val flags = p2 as Int
                if (comp.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // Body 9 pads the text by 8.0f and 4.0f and draws it bold in the theme's
                    // titleSmall style.
                    val modifier = OffsetKt.padding_VpY3zN4(Modifier.Companion, 8.0f, 4.0f)
                    val titleSmall = (comp.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values)
                        .typography.titleSmall
                    IconsKt.Text__4IGK_g(
                        this.text, modifier, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0,
                        titleSmall, comp, 196656, 0, 65500
                    )
                } else {
                    comp.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val comp = p1 as GapComposer
                val flags = p2 as Int
                if (comp.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    IconsKt.Text__4IGK_g(
                        this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        comp, 0, 0, 131070
                    )
                } else {
                    comp.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                LyftBookingKt.RideTrackingScreen(this.text, p1 as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
        }
    }

    constructor(text: String, classId: Byte) {
        this.classId = classId
        this.text = text
    }

    /**
     * changed is accepted but not stored, so it has no effect on invoke.
     */
    constructor(text: String, changed: Int, classId: Byte) {
        this.classId = classId
        this.text = text
    }
}
