/*
 * Either lays out one ride quote or builds a selection handle draw modifier, as classId chooses;
 * both branches read captured and flag. Branch 0 casts captured to a RideQuote and emits nodes by
 * hand: an outer row with a provider badge, a weighted details column and an end-aligned fare
 * column. The details column holds a title row (name and optional best-price tag) and an ETA and
 * seats line. The fare column holds an optional struck-through original fare, the current fare and
 * an optional surge. Each node opened with startReusableNode is closed by a later end(true), so
 * opens and closes must stay paired in order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.taxi.ui

import com.calrivik.library.compose.Arrangement
import com.calrivik.library.compose.`Arrangement$$ExternalSyntheticLambda0`
import com.calrivik.library.compose.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import com.calrivik.library.compose.OffsetKt
import com.calrivik.library.compose.RowKt
import com.calrivik.library.compose.SizeKt
import com.calrivik.library.compose.`AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`
import androidx.compose.foundation.text.selection.TextSelectionColors
import com.calrivik.library.compose.TextSelectionColorsKt
import com.calrivik.library.compose.CardKt
import androidx.compose.runtime.Composer
import com.calrivik.library.compose.GapComposer
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import com.calrivik.library.compose.ClipKt
import androidx.compose.ui.draw.DrawResult
import com.calrivik.library.compose.ComposeUiNode
import com.calrivik.library.compose.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.calrivik.library.compose.DpKt

import com.calrivik.library.ui.IconsKt
import com.calrivik.taxi.R
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.RideQuote
import com.calrivik.library.compose.end
import com.calrivik.library.compose.currentCompositionLocalScope
import com.calrivik.library.compose.shouldExecute
import com.calrivik.library.compose.`copy_p1EtxEg$default`

// Shared body for the ride option card content and the selection handle modifier; classId selects which one runs.
class RideScreenLambda31(val captured: kotlin.Any?, val flag: kotlin.Boolean, val classId: Byte) : kotlin.jvm.functions.Function3<kotlin.Any?, kotlin.Any?, kotlin.Any?, kotlin.Any?> {
    /**
     * The three arguments mean different things per branch. Branch 0 gets a column scope, the
     * composer and change bits, and the other branch gets a modifier and the composer, leaving p3
     * unread.
     */
    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?, p3: kotlin.Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val quote = captured as RideQuote
                (p1 as ColumnScopeInstance)
                val composer = p2 as GapComposer
                val c = p3 as kotlin.Int
                // The body runs only when shouldExecute returns true, and otherwise skipToGroupEnd
                // below keeps the previous output. The second argument is false only when the 0x11
                // bits of c equal 16, so c = 16 gives false while c = 0 or c = 17 gives true.
                if (composer.shouldExecute(c and 1, (c and 0x11) != 16)) {
                    // Outer row: provider badge, details column, fare column
                    val rowModifier = OffsetKt.padding_3ABfNKs(Modifier.Companion.then(SizeKt.FillWholeMaxWidth), 14.0f)
                    // Row children start at the leading edge and are centered vertically.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.Companion.CenterVertically, composer, 48)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    // On first composition a new layout node is created. On later runs the node
                    // already at this position is reused, and only its properties are reapplied
                    // below.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals and key hash are set before
                    // reconcile_impl, and the modifier comes last; every node in this body repeats
                    // the same sequence.
                    Updater.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, rowHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowMaterialized, ComposeUiNode.Companion.SetModifier)
                    // All four fare values are read before any child is emitted. The original
                    // bounds are nullable, and both being null means no earlier price is shown.
                    val low = quote.fareLowMinor
                    val high = quote.fareHighMinor
                    val origHigh = quote.originalFareHighMinor
                    val origLow = quote.originalFareLowMinor
                    ProviderBadge(Provider.LYFT, composer, 0)
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 14.0f))
                    // Details column, weighted to fill the remaining width
                    val infoModifier = LayoutWeightElement(1.0f, true)
                    val infoPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    val infoHash = composer.compositeKeyHashCode.hashCode()
                    val infoLocals = composer.currentCompositionLocalScope()
                    val infoMaterialized = AbsoluteAlignment.materializeModifier(composer, infoModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, infoPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, infoLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, infoHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, infoMaterialized, ComposeUiNode.Companion.SetModifier)
                    // Title row: name and optional best price tag
                    val titlePolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(6.0f, `Arrangement$$ExternalSyntheticLambda0`(0.toByte())), Alignment.Companion.CenterVertically, composer, 54)
                    val titleHash = composer.compositeKeyHashCode.hashCode()
                    val titleLocals = composer.currentCompositionLocalScope()
                    val titleMaterialized = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, titlePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, titleLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, titleHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, titleMaterialized, ComposeUiNode.Companion.SetModifier)
                    val display = quote.displayName
                    val titleMedium = CardKt.getTypography(composer).titleMedium
                    IconsKt.Text__4IGK_g(display, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 2, false, 1, 0, titleMedium, composer, 0x30000, 0xc30, 0xd7de)
                    // Each branch opens its own replace group with a distinct key, so toggling
                    // flag adds or removes the tag without disturbing the groups that follow.
                    if (flag) {
                        composer.startReplaceGroup(1440936392)
                        Tag_1wkBAMs(DpKt.stringResource(R.string.best_price, composer), CardKt.getColorScheme(composer).primaryContainer, CardKt.getColorScheme(composer).onPrimaryContainer, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1441241990)
                        composer.end(false)
                    }
                    // This closes the title row; the following end(true) closes the details
                    // column.
                    composer.end(true)
                    val eta = quote.pickupEtaMinutes
                    var etaText: kotlin.String? = null
                    // A null ETA leaves etaText null, so it drops out of the meta line. A present
                    // one is passed as an Int into the eta_minutes string.
                    if (eta == null) {
                        composer.startReplaceGroup(1364638033)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1364638034)
                        etaText = DpKt.stringResource(R.string.eta_minutes, arrayOf<Any>(eta.toInt()), composer)
                        composer.end(false)
                    }
                    val cap = quote.capacity
                    var seats: kotlin.String? = null
                    // Capacity follows the same pattern with the seats string.
                    if (cap == null) {
                        composer.startReplaceGroup(1364723159)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1364723160)
                        seats = DpKt.stringResource(R.string.seats, arrayOf<Any>(cap.toInt()), composer)
                        composer.end(false)
                    }
                    // Only non-null parts are joined. With both present the line is the two
                    // strings separated by " · ", with one present it is that string alone, and
                    // with neither it is empty.
                    val meta = listOfNotNull(etaText, seats).joinToString(" · ")
                    // An empty meta line emits no Text at all, so the details column then holds
                    // only the title row.
                    if (meta.length > 0) {
                        composer.startReplaceGroup(1364868922)
                        val bodySmall = CardKt.getTypography(composer).bodySmall
                        IconsKt.Text__4IGK_g(meta, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 0xfffa)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1365078978)
                        composer.end(false)
                    }
                    composer.end(true)
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 8.0f))
                    // Fare column, aligned to the end
                    val farePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.End, composer, 0x30)
                    val fareHash = composer.compositeKeyHashCode.hashCode()
                    val fareLocals = composer.currentCompositionLocalScope()
                    val fareMaterialized = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, farePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, fareLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, fareHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, fareMaterialized, ComposeUiNode.Companion.SetModifier)
                    // The struck-through fare appears when at least one original bound exists, and
                    // a missing bound falls back to the current one. For example, origLow = 1200,
                    // origHigh = null, low = 1000 and high = 1400 give lo = 1200 and hi = 1400,
                    // shown as a range.
                    if (origLow == null && origHigh == null) {
                        composer.startReplaceGroup(171607225)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(171275122)
                        val lo = origLow ?: low
                        val hi = origHigh ?: high
                        // Equal bounds collapse to a single amount instead of showing the same
                        // value twice.
                        val originalFare = if (lo != hi) `formatFare$money`(lo) + " – " + `formatFare$money`(hi) else `formatFare$money`(lo)
                        val bodySmall = CardKt.getTypography(composer).bodySmall
                        // Copies bodySmall with the text decoration changed to a strike-through
                        // line.
                        val originalStyle = TextStyle.`copy_p1EtxEg$default`(bodySmall, 0L, 0L, null, null, 0L, 0L, TextDecoration.LineThrough, null, 16773119)
                        IconsKt.Text__4IGK_g(originalFare, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, originalStyle, composer, 0, 0, 0xfffa)
                        composer.end(false)
                    }
                    // The current fare uses the same range-or-single rule as the original fare
                    // above.
                    val line = if (low != high) `formatFare$money`(low) + " – " + `formatFare$money`(high) else `formatFare$money`(low)
                    val fareStyle = CardKt.getTypography(composer).titleMedium
                    val fareWeight = FontWeight.Bold
                    // Discounted fares are highlighted with the primary color
                    val fareColor = if (origLow == null && origHigh == null) {
                            // Reading the color inside a replace group on both paths keeps the
                            // slot layout consistent when a quote switches between discounted and
                            // plain fares.
                            composer.startReplaceGroup(171923270)
                            val color = CardKt.getColorScheme(composer).onSurface
                            composer.end(false)
                            color
                        } else {
                            composer.startReplaceGroup(171836904)
                            val color = CardKt.getColorScheme(composer).primary
                            composer.end(false)
                            color
                        }
                    IconsKt.Text__4IGK_g(line, null, fareColor, 0L, fareWeight, null, 0L, null, 0L, 0, false, 0, 0, fareStyle, composer, 0x30000, 0, 0xffda)
                    val surge = quote.surgeMultiplier
                    // A surge is shown only when it is strictly above 1.0, so a null value or
                    // exactly 1.0 shows nothing.
                    val shownSurge = if (surge != null && surge.toDouble() > 1.0) surge else null
                    if (shownSurge == null) {
                        composer.startReplaceGroup(172091258)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(172091259)
                        // Formats with one decimal in the default locale, so 1.5 becomes "1.5"
                        // where the separator is a dot, and passes that text into surge_short.
                        val surgeText = DpKt.stringResource(R.string.surge_short, arrayOf<Any>("%.1f".format(shownSurge.toDouble())), composer)
                        val labelSmall = CardKt.getTypography(composer).labelSmall
                        IconsKt.Text__4IGK_g(surgeText, null, CardKt.getColorScheme(composer).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, labelSmall, composer, 0, 0, 0xfffa)
                        composer.end(false)
                    }
                    // Closes the fare column and then the outer row, in reverse of the order they
                    // were opened.
                    composer.end(true)
                    composer.end(true)
                } else {
                    // Skipping leaves in place what the previous run emitted for this group.
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }
            else -> {
                // Every classId other than 0 lands in this branch.
                val content = captured as kotlin.jvm.functions.Function0<kotlin.Unit>
                val modifier = p1 as Modifier
                val composer = p2 as GapComposer
                // The replace group opened here is closed by end(false) just before returning.
                composer.startReplaceGroup(-196777734)
                // The handle color comes from the nearest LocalTextSelectionColors provider.
                val handleColor = (composer.consume(TextSelectionColorsKt.LocalTextSelectionColors) as TextSelectionColors).handleColor
                // The non-short-circuit or makes all three changed calls run, so each input is
                // compared on every pass.
                val changed = composer.changed(handleColor) or composer.changed(content) or composer.changed(flag)
                var remembered = composer.rememberedValue()
                // The draw lambda is rebuilt when any input changed or nothing has been stored
                // yet. Otherwise the stored lambda is reused.
                if (changed || remembered === Composer.Companion.Empty) {
                    remembered = `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`(handleColor, content, flag)
                    composer.updateRememberedValue(remembered)
                }
                // Returns the incoming modifier chained with a cached draw step driven by that
                // lambda.
                val result = ClipKt.drawWithCache(modifier, remembered as kotlin.jvm.functions.Function1<CacheDrawScope, DrawResult>)
                composer.end(false)
                return result
            }
        }
    }
}
