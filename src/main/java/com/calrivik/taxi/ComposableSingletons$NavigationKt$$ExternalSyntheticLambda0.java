/*
 * Supplies small, ready-made pieces of UI, each chosen by the byte id passed to the constructor
 * and run when a composer calls invoke with itself and an integer of change flags. invoke switches
 * on that id. Most cases draw one text from a string resource or one icon, some with a fixed
 * colour. Case 11 builds a horizontal row holding a 20-unit circular progress indicator, and case
 * 26 draws an 11-unit round dot in the pickup colour. Every case first asks the composer whether
 * it needs to run, and skips its group otherwise; the only state is the final id, so one instance
 * can be invoked any number of times.
 */
package com.calrivik.taxi;

import com.calrivik.library.compose.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import com.calrivik.library.compose.OffsetKt;
import com.calrivik.library.compose.RowKt;
import androidx.compose.ui.layout.MeasurePolicy;
import com.calrivik.library.compose.SizeKt;
import com.calrivik.library.compose.RoundedCornerShapeKt;
import com.calrivik.library.compose.CardKt;
import com.calrivik.library.compose.MaterialThemeKt;
import androidx.compose.runtime.GapComposer;
import com.calrivik.library.compose.Updater;
import androidx.compose.runtime.CompositionLocalMap;
import com.calrivik.library.compose.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import com.calrivik.library.compose.Alignment$Companion;
import androidx.compose.ui.Modifier;
import com.calrivik.library.compose.ClipKt;
import com.calrivik.library.compose.Color;
import com.calrivik.library.compose.ColorKt;
import com.calrivik.library.compose.ComposeUiNode;
import com.calrivik.library.compose.ComposeUiNode$Companion;
import com.calrivik.library.compose.LayoutNode;
import com.calrivik.library.compose.DpKt;

import com.calrivik.library.ui.IconsKt;
import com.calrivik.taxi.ui.RideScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2, so an instance can be handed to any caller that expects a two-argument
 * function; here the arguments are the composer and the change flags, and the result is only a
 * Unit.
 */
public final class ComposableSingletons$NavigationKt$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * Chooses the branch of invoke: ids 0 through 28 have their own cases, and every other byte
     * value, negatives included, falls through to the default search-placeholder text.
     */
    public final byte $r8$classId;

    /**
     * The id is not checked here; an id outside 0 to 28 is still accepted and later renders the
     * default case.
     */
    public ComposableSingletons$NavigationKt$$ExternalSyntheticLambda0(byte id) {
        this.$r8$classId = id;
    }

    /**
     * arg0 must be a GapComposer and arg1 a non-null Integer. A wrong type throws
     * ClassCastException, and a null arg1 throws NullPointerException when it is unboxed. Every
     * branch returns Unit.INSTANCE, so the call matters only for what it does to the composer.
     */
    public final Object invoke(Object arg0, Object arg1) {
        Unit unit = Unit.INSTANCE;
        // Unboxed before the switch, so a bad flags argument fails the same way whichever id the
        // instance holds.
        int intValue = (Integer) arg1;
        switch ($r8$classId) {
            case 0:
                GapComposer composer = (GapComposer) arg0;
                // The composer gets two inputs: whether the low two flag bits differ from 2, and
                // bit 0 on its own. Flags 3 give (3 & 3) = 3, so true with bit 0 set. Flags 2 give
                // (2 & 3) = 2, so false with bit 0 clear, which is the one pattern that allows a
                // skip. Every case below repeats this test unchanged.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // On the skip path the composer moves past this group's recorded content, so
                    // what an earlier run emitted stays on screen without being rebuilt.
                    composer.skipToGroupEnd();
                } else {
                    // Passes null and 0L as the first two arguments, leaving their handling to
                    // IconMap_iJQMabo.
                    IconsKt.IconMap_iJQMabo(null, 0L, composer, 0);
                }
                break;
            case 1:
                GapComposer composer2 = (GapComposer) arg0;
                if (!composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    IconsKt.IconNavigationArrow_iJQMabo(null, 0L, composer2, 0, 3);
                }
                break;
            case 2:
                GapComposer composer3 = (GapComposer) arg0;
                if (!composer3.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer3.skipToGroupEnd();
                } else {
                    IconsKt.IconSettings_iJQMabo(null, 0L, composer3, 0);
                }
                break;
            case 3:
                GapComposer composer4 = (GapComposer) arg0;
                if (!composer4.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer4.skipToGroupEnd();
                } else {
                    // The text is fetched through the composer each time the block runs rather
                    // than stored in the instance. The same call shape, with only the resource id
                    // changing, is reused by every text case below.
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.provider_lyft, composer4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                }
                break;
            case 4:
                GapComposer composer5 = (GapComposer) arg0;
                if (!composer5.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer5.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.sign_out_title, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                }
                break;
            case 5:
                GapComposer composer6 = (GapComposer) arg0;
                if (!composer6.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer6.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.sign_out_message, composer6), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                break;
            case 6:
                GapComposer composer7 = (GapComposer) arg0;
                if (!composer7.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer7.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.add_card_title, composer7), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                }
                break;
            case 7:
                GapComposer composer8 = (GapComposer) arg0;
                if (!composer8.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer8.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.card_number, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                }
                break;
            case 8:
                GapComposer composer9 = (GapComposer) arg0;
                if (!composer9.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer9.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.card_expiry, composer9), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                }
                break;
            case 9:
                GapComposer composer10 = (GapComposer) arg0;
                if (!composer10.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer10.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.card_cvc, composer10), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                }
                break;
            case 10:
                GapComposer composer11 = (GapComposer) arg0;
                if (!composer11.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer11.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.card_zip, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                }
                break;
            case 11:
                GapComposer composer12 = (GapComposer) arg0;
                if (!composer12.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer12.skipToGroupEnd();
                } else {
                    Alignment.Companion.getClass();
                    Modifier companion = Modifier.Companion;
                    // Lays children out from the start edge and centres them vertically; the
                    // composer is passed so the policy is built within this composition.
                    MeasurePolicy m = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment$Companion.CenterVertically, composer12, 48);
                    // The composite key hash and the composition locals are read before the node
                    // is opened, so they describe the position where this row is being placed.
                    int hashCodeOf = Long.hashCode(composer12.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalScope = composer12.getCurrentCompositionLocalMap();
                    // The empty companion modifier is materialized against the composer; the
                    // result is applied to the node after its other properties.
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer12, companion);
                    ComposeUiNode.Companion_2.getClass();
                    ComposeUiNode$Companion nodeCompanion = ComposeUiNode$Companion.$$INSTANCE;
                    // Opens a node that later endNode closes. Everything between them configures
                    // or fills this one row.
                    composer12.startReusableNode();
                    // While inserting, no node exists yet at this position and one is created from
                    // the layout-node constructor. On later runs the existing node is reused, so
                    // properties are updated rather than a new node being built.
                    if (composer12.getInserting()) {
                        composer12.createNode(LayoutNode.Constructor);
                    } else {
                        composer12.useNode();
                    }
                    // These setters write to the node just created or reused, so they must follow
                    // the create-or-use step; before it, there is no node for them to reach.
                    Updater.set_impl(composer12, m, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composer12, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(composer12, hashCodeOf, ComposeUiNode$Companion.SetCompositeKeyHash);
                    ComposeUiNode$Companion nodeCompanion2 = ComposeUiNode$Companion.$$INSTANCE;
                    // Reconciles between the key-hash update and the modifier update, so the
                    // modifier set next is applied after that step.
                    Updater.reconcile_impl(composer12);
                    Updater.set_impl(composer12, materializeModifier, ComposeUiNode$Companion.SetModifier);
                    // The only child of the row: a progress indicator sized 20 by 20 through the
                    // size modifier, with 2.0F passed as its third argument.
                    IconsKt.CircularProgressIndicator_tAjK0ZQ(SizeKt.size_3ABfNKs(companion, 20.0F), 0L, 2.0F, 0L, composer12, 390, 10);
                    // Closes the node opened by startReusableNode; the whole else branch runs
                    // straight through, so the two calls stay paired.
                    composer12.endNode();
                }
                break;
            case 12:
                GapComposer composer13 = (GapComposer) arg0;
                if (!composer13.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer13.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.choose_payment, composer13), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                }
                break;
            case 13:
                GapComposer composer14 = (GapComposer) arg0;
                if (!composer14.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer14.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.confirm_booking, composer14), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070);
                }
                break;
            case 14:
                GapComposer composer15 = (GapComposer) arg0;
                if (!composer15.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer15.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.booking_dry_run_title, composer15), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 131070);
                }
                break;
            case 15:
                GapComposer composer16 = (GapComposer) arg0;
                if (!composer16.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer16.skipToGroupEnd();
                } else {
                }
                break;
            case 16:
                GapComposer composer17 = (GapComposer) arg0;
                if (!composer17.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer17.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.phone_number, composer17), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 131070);
                }
                break;
            case 17:
                GapComposer composer18 = (GapComposer) arg0;
                if (!composer18.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer18.skipToGroupEnd();
                } else {
                    // Shows a fixed literal instead of a resource lookup, so this text is the same
                    // in every locale and configuration.
                    IconsKt.Text__4IGK_g("+15551234567", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 131070);
                }
                break;
            case 18:
                GapComposer composer19 = (GapComposer) arg0;
                if (!composer19.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer19.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.verification_code, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 131070);
                }
                break;
            case 19:
                GapComposer composer20 = (GapComposer) arg0;
                if (!composer20.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer20.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.account_email, composer20), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 131070);
                }
                break;
            case 20:
                GapComposer composer21 = (GapComposer) arg0;
                if (!composer21.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer21.skipToGroupEnd();
                } else {
                    // The companion access has no effect on the result; the icon is drawn in plain
                    // white.
                    Color.Companion.getClass();
                    IconsKt.IconMyLocation_iJQMabo(null, Color.White, composer21, 48);
                }
                break;
            case 21:
                GapComposer composer22 = (GapComposer) arg0;
                if (!composer22.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer22.skipToGroupEnd();
                } else {
                    // Uses the destination pin colour defined alongside the ride screen, so a
                    // change to that constant changes this icon too.
                    IconsKt.IconLocationOn_iJQMabo(null, RideScreenKt.DestinationPinColor, composer22, 48);
                }
                break;
            case 22:
                GapComposer composer23 = (GapComposer) arg0;
                if (!composer23.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer23.skipToGroupEnd();
                } else {
                    IconsKt.IconClose_iJQMabo(null, 0L, composer23, 0);
                }
                break;
            case 23:
                GapComposer composer24 = (GapComposer) arg0;
                if (!composer24.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer24.skipToGroupEnd();
                } else {
                    Color.Companion.getClass();
                    // Same icon as case 21, but white instead of the destination pin colour.
                    IconsKt.IconLocationOn_iJQMabo(null, Color.White, composer24, 48);
                }
                break;
            case 24:
                GapComposer composer25 = (GapComposer) arg0;
                if (!composer25.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer25.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.pickup_label, composer25), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 131070);
                }
                break;
            case 25:
                GapComposer composer26 = (GapComposer) arg0;
                if (!composer26.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer26.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.pickup_placeholder, composer26), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 131070);
                }
                break;
            case 26:
                GapComposer composer27 = (GapComposer) arg0;
                if (!composer27.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer27.skipToGroupEnd();
                } else {
                    // The modifiers apply in order: size 11, then a circular clip, then a
                    // background filled in the pickup dot colour with a rectangle shape. Because
                    // the clip comes before the background, the fill is cut to a circle; with the
                    // clip removed the dot would draw as a square.
                    BoxKt.Box(ImageKt.background_bw27NRU(ClipKt.clip(SizeKt.size_3ABfNKs(Modifier.Companion, 11.0F), RoundedCornerShapeKt.CircleShape), RideScreenKt.PickupDotColor, ColorKt.RectangleShape), composer27, 0);
                }
                break;
            case 27:
                GapComposer composer28 = (GapComposer) arg0;
                if (!composer28.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer28.skipToGroupEnd();
                } else {
                    // The colour is read from the current theme through the composer on each run,
                    // so the icon follows whichever theme is active rather than a fixed value.
                    IconsKt.IconMyLocation_iJQMabo(null, CardKt.getPrimary(composer28), composer28, 0);
                }
                break;
            case 28:
                GapComposer composer29 = (GapComposer) arg0;
                if (!composer29.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer29.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.destination, composer29), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 131070);
                }
                break;
            // Catches every id without its own case, so a constructor argument outside 0 to 28
            // still draws something instead of failing.
            default:
                GapComposer composer30 = (GapComposer) arg0;
                if (!composer30.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer30.skipToGroupEnd();
                } else {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.search_placeholder, composer30), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 131070);
                }
                break;
        }
        // The same Unit object is returned whether the block ran or was skipped.
        return unit;
    }
}
