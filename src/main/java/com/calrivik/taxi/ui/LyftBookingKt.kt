package com.calrivik.taxi.ui

import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.data.RideStatus

/**
 * The composables of the booking flow, the accounts, sign-in and ride tracking screens in the
 * compiled form that their callers use (explicit composer and changed flags), and the composable
 * lambdas (`lambda$N`) that the compiled-form code hands on as content.
 */
object LyftBookingKt {
    // Accounts, sign-in and ride tracking: the compiled-form entry points of AccountsScreen.kt,
    // LyftSignInScreen.kt and RideTracking.kt, and the content lambdas their pieces pass.

    /** The accounts (Settings) screen; [onNavigateToLogin] opens the sign-in screen. Restarts through IconsKtExternalSyntheticLambda11 case 2. */
    @JvmStatic
    fun AccountsScreen(onNavigateToLogin: Function0<*>?, composer: androidx.compose.runtime.Composer, changed: Int) =
        compiledComposable(1240337185, onNavigateToLogin, composer, changed, { AccountsScreenContent(onNavigateToLogin.erased()) }) {
            // Built only when the group needs a restart; it gets the same callback and the
            // caller's flags, under case 2.
            com.calrivik.library.ui.IconsKtExternalSyntheticLambda11(onNavigateToLogin.erased(), changed, 2)
        }

    /** The Lyft sign-in screen; [onLoginSuccess] runs once signed in. Restarts through IconsKtExternalSyntheticLambda11 case 8. */
    @JvmStatic
    fun LyftSignInScreen(onLoginSuccess: Function0<*>?, composer: androidx.compose.runtime.Composer, changed: Int) =
        compiledComposable(-366093870, onLoginSuccess, composer, changed, { LyftSignInContent(onLoginSuccess.erased()) }) {
            // The same restart as AccountsScreen's, under case 8.
            com.calrivik.library.ui.IconsKtExternalSyntheticLambda11(onLoginSuccess.erased(), changed, 8)
        }

    /** The tracking screen of ride [rideId]. Restarts through LyftBookingKtExternalSyntheticLambda5's last case. */
    @JvmStatic
    fun RideTrackingScreen(rideId: String, composer: androidx.compose.runtime.Composer, changed: Int) =
        compiledComposable(-1525553916, rideId, composer, changed, { RideTrackingContent(rideId) }) {
            // The same restart shape, under case 11.
            LyftBookingKtExternalSyntheticLambda5(rideId, changed, 11)
        }

    /** The ride's status; [done] once its tracking has ended. */
    @JvmStatic
    fun StatusHeader(ride: ActiveRide, done: Boolean, composer: androidx.compose.runtime.Composer, changed: Int) {
        // No group of its own is opened: the body runs straight in the caller's composer with the
        // caller's flags.
        val body: @androidx.compose.runtime.Composable () -> Unit = { StatusHeader(ride, done) }
        body.erased<(androidx.compose.runtime.Composer, Int) -> Unit>()(composer, changed)
    }

    /** The ride's driver and vehicle; [onCall] gets the driver's number. */
    @JvmStatic
    fun DriverCard(ride: ActiveRide, onCall: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
        // As StatusHeader: no group here, the caller's composer and flags pass straight through.
        val body: @androidx.compose.runtime.Composable () -> Unit = { DriverCardContent(ride, onCall.erased()).Content() }
        body.erased<(androidx.compose.runtime.Composer, Int) -> Unit>()(composer, changed)
    }

    /** Whether tracking is over: [done] is set, or the ride in [ride] has ended. */
    @JvmStatic
    fun `RideTrackingScreen$isDone`(done: androidx.compose.runtime.State<*>, ride: androidx.compose.runtime.State<*>): Boolean =
        done.value == true || (ride.value as ActiveRide?)?.status.let { it == RideStatus.DROPPED_OFF || it == RideStatus.CANCELED }

    /**
     * These fields are built once with the object; each is a button's content and takes the
     * button's row as its receiver.
     */
    @JvmField val `lambda$1913237312` = wordLabel(com.calrivik.taxi.R.string.sign_in)
    @JvmField val `lambda$1382791943` = wordLabel(com.calrivik.taxi.R.string.sign_out_ask)
    @JvmField val `lambda$793723816` = wordLabel(com.calrivik.taxi.R.string.sign_out)
    /**
     * Case 6 again, as addCardTitle below, but in the form that takes the row receiver.
     */
    @JvmField val `_lambda$_666240133` = navigationLabel(6)
    @JvmField val `_lambda$_255629767` = wordLabel(com.calrivik.taxi.R.string.card_set_default)
    @JvmField val `lambda$842345799` = wordLabel(com.calrivik.taxi.R.string.remove_card)
    @JvmField val `_lambda$_2023807953` = wordLabel(com.calrivik.taxi.R.string.cancel)
    @JvmField val `lambda$2144527964` = wordLabel(com.calrivik.taxi.R.string.keep_ride)
    @JvmField val `lambda$225380782` = callIcon
    /**
     * Titles and field labels, for slots that take content with no receiver.
     */
    @JvmField val signOutTitle = navigationText(4)
    @JvmField val signOutMessage = navigationText(5)
    @JvmField val addCardTitle = navigationText(6)
    /**
     * The sign-in screen's field labels and placeholder.
     */
    @JvmField val phoneLabel = navigationText(16)
    @JvmField val phonePlaceholder = navigationText(17)
    @JvmField val codeLabel = navigationText(18)
    @JvmField val emailLabel = navigationText(19)

    // The ride screen's booking flow ------------------------------------------------------------

    /** The pickup's dot (ComposableSingletons case 26): the content of its pin on the ride map. */
    @JvmField val `lambda$1293866036` = navigationText(26)

    /** The destination's pin (case 21): the content of its pin on the ride map. */
    @JvmField val `lambda$1414471005` = navigationText(21)

    /**
     * The booking of [request]: the user chooses a payment method and confirms, then the ride is
     * booked and the outcome shown; [onDismiss] closes the flow.
     */
    @JvmStatic
    fun LyftBookingFlow(request: LyftBookingRequest, onDismiss: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int): Unit =
        composer.restartable(
            -1513618457, changed, arrayOf(request, onDismiss),
            { c: androidx.compose.runtime.Composer, _: Int ->
                LyftBookingFlow(request, onDismiss, c, com.calrivik.library.compose.updateChangedFlags(changed or 1))
            },
        ) { BookingFlow(request, onDismiss) }

    /** The dialog that asks to book [quote], charged to [account]: [onConfirm] books, [onDismiss] cancels. */
    @JvmStatic
    fun ConfirmBookingDialog(
        quote: com.calrivik.taxi.data.RideQuote, account: com.calrivik.taxi.data.ChargeAccount, onConfirm: () -> Unit, onDismiss: () -> Unit,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = composer.restartable(
        -1929427262, changed, arrayOf(quote, account, onConfirm, onDismiss),
        LyftBookingKtExternalSyntheticLambda20(quote, account, onConfirm, onDismiss, changed, 0),
    ) { ConfirmDialog(quote, account, onConfirm, onDismiss) }

    /** [text] on a card. */
    @JvmStatic
    fun InfoCard(text: String, composer: androidx.compose.runtime.Composer, changed: Int) =
        composer.restartable(1217063981, changed, arrayOf(text), LyftBookingKtExternalSyntheticLambda5(text, changed, 4)) { TextCard(text, false) }

    /** [text] beside a spinner on a card. */
    @JvmStatic
    fun LoadingCard(text: String, composer: androidx.compose.runtime.Composer, changed: Int) =
        composer.restartable(-1106386375, changed, arrayOf(text), LyftBookingKtExternalSyntheticLambda5(text, changed, 3)) { TextCard(text, true) }
}
