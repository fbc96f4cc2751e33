/*
 * Builds the Settings tab from Compose state that AccountsScreenContent keeps and hands down. One
 * lazy list holds the sign-in card, the payment methods card and an add card form, with a sign-out
 * dialog beside it. Buttons and rows come from lambda classes chosen by a case number. Their
 * clicks launch coroutines in the screen's scope, and these change the shared states (signedIn,
 * accounts, the busy id, the loading and error flags); recomposition then redraws the cards. The
 * file-wide unchecked casts let the type-erased states pass between these lambdas.
 */
@file:Suppress("UNCHECKED_CAST")

package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calrivik.library.ui.IconsKtExternalSyntheticLambda11
import com.calrivik.taxi.R
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.NewCard
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The Settings tab: the Lyft sign-in with sign-in and sign-out, and the signed-in user's payment methods. */
@Composable
fun AccountsScreen(onNavigateToLogin: () -> Unit) = LyftBookingKt.AccountsScreen(onNavigateToLogin, currentComposer, 0)

/** The body of [LyftBookingKt.AccountsScreen]. */
@Composable
internal fun AccountsScreenContent(onNavigateToLogin: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One LyftProvider for the screen's whole life; it keys the launch effect and is shared by
    // every action below.
    val provider = remember { LyftProvider(context) }
    // Starts false until the launch effect has read the token store, so the first frame shows the
    // signed-out card.
    val signedIn = remember { mutableStateOf(false) }
    val signOutShown = remember { mutableStateOf(false) }
    // Set by the confirm click before signOutAndReset runs; signOutAndReset receives it.
    val signingOut = remember { mutableStateOf(false) }
    // Starts as an empty list rather than null; PaymentMethodsCard shows the same empty message
    // for both.
    val accounts = remember { mutableStateOf<List<ChargeAccount>?>(emptyList()) }
    // While true, PaymentMethodsCard shows the loading row in place of both the list and any
    // error.
    val loadingPayments = remember { mutableStateOf(false) }
    // While non-null and not loading, its message replaces the list in PaymentMethodsCard.
    val paymentError = remember { mutableStateOf<String?>(null) }
    // The id of the payment method whose action is out.
    val busyAccount = remember { mutableStateOf<String?>(null) }
    val showAddCard = remember { mutableStateOf(false) }
    val addingCard = remember { mutableStateOf(false) }
    val addCardError = remember { mutableStateOf<String?>(null) }
    // The card form's four text fields, handed in the same order to AddCardFieldsContent and to
    // the submit button.
    val card = remember { List(4) { mutableStateOf("") } }
    val makeDefault = remember { mutableStateOf(false) }
    val cardError = remember { mutableStateOf<String?>(null) }
    // Keyed on a provider that remember keeps, so this runs once when the screen enters
    // composition and not on each recomposition. Payments load only for a signed-in user.
    LaunchedEffect(provider) {
        signedIn.value = LyftTokenStore(context).isSignedIn()
        if (signedIn.value) loadPayments(provider, loadingPayments, paymentError, accounts, signedIn)
    }

    // Built once with no keys. It holds the state objects themselves, so it sees their current
    // values whenever it runs.
    val onSubmit = remember {
        AddCardHandler(scope, addingCard, addCardError, provider, context, accounts, loadingPayments, paymentError, signedIn, showAddCard)
    }
    val items: LazyListScope.() -> Unit = {
        item { LyftAccountCard(signedIn, onNavigateToLogin, signOutShown) }
        if (signedIn.value) item {
            // canAdd is false while the form is open, which hides the add button. The trailing
            // lambda clears the four fields, the default switch and both errors before opening the
            // form, so the form never shows a previous card.
            PaymentMethodsCard(scope, provider, accounts, busyAccount, loadingPayments, paymentError, signedIn, !showAddCard.value) {
                card.forEach { it.value = "" }
                makeDefault.value = false
                cardError.value = null
                addCardError.value = null
                showAddCard.value = true
            }
        }
        // The add card form, below the list; a failed add keeps it open with its message.
        if (signedIn.value && showAddCard.value) item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    ProvideTextStyle(MaterialTheme.typography.titleMedium) { CompiledContent(LyftBookingKt.addCardTitle) }
                    AddCardFieldsContent(addingCard.value, addCardError.value, card[0], card[1], card[2], card[3], makeDefault, cardError)
                    Row(Modifier.align(Alignment.End)) {
                        // The same case 3 lambda as the sign-out dialog's dismiss button, bound
                        // here to showAddCard instead.
                        CompiledContent(RideScreenDialogLambda(showAddCard, 3.toByte()))
                        // Case 0 gets the form's states and onSubmit. addingCard is read here as a
                        // value, so a change to it recomposes this button with the new value.
                        CompiledContent(AccountsScreenComposable(0, addingCard.value, context, onSubmit, card[0], card[1], card[2], card[3], cardError, makeDefault))
                    }
                }
            }
        }
    }
    val content: @Composable (PaddingValues) -> Unit = { padding ->
        // The list through AccountsScreenComposable's LazyColumn case, which takes a fling behaviour that targets items.
        val state = rememberLazyListState()
        AccountsScreenComposable(
            1, true, Modifier.fillMaxSize().padding(padding), state, PaddingValues(16.dp), Arrangement.spacedBy(12.dp),
            Alignment.Start, rememberSnapFlingBehavior(state), rememberOverscrollEffect()!!, items,
        ).invoke(currentComposer, 0)
    }
    ScreenScaffold(stringResource(R.string.accounts_title), content.erased())

    // Back or an outside tap only hides the dialog. Signing out runs only from the confirm button,
    // which gets the screen's scope and every state it clears.
    if (signOutShown.value) {
        AlertDialog(
            onDismissRequest = { signOutShown.value = false },
            confirmButton = compiledSlot(`AccountsScreenKt$$ExternalSyntheticLambda2`(scope, provider, signingOut, signedIn, signOutShown, accounts, paymentError, 0)),
            dismissButton = compiledSlot(RideScreenDialogLambda(signOutShown, 3.toByte())),
            title = LyftBookingKt.signOutTitle.erased(),
            text = LyftBookingKt.signOutMessage.erased(),
        )
    }
}

/** Lyft: signed in or not, with the button that signs in or asks to sign out. */
@Composable
private fun LyftAccountCard(signedIn: MutableState<Boolean>, onNavigateToLogin: () -> Unit, signOutShown: MutableState<Boolean>) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.provider_lyft), style = MaterialTheme.typography.titleMedium)
            // The status line, case 2 of RideScreenDialogLambda, is built from signedIn.
            CompiledContent(RideScreenDialogLambda(signedIn, 2.toByte()))
            // When signed in, the button only opens the sign-out confirmation; when signed out, it
            // calls onNavigateToLogin.
            if (signedIn.value) {
                CompiledContent(IconsKtExternalSyntheticLambda11({ signOutShown.value = true }, 4))
            } else {
                CompiledContent(IconsKtExternalSyntheticLambda11(onNavigateToLogin, 3))
            }
        }
    }
}

/** The payment methods: a spinner row while they load, an error row, or the list; and, when [canAdd], the add card button. */
@Composable
private fun PaymentMethodsCard(
    scope: CoroutineScope, provider: LyftProvider, accounts: MutableState<List<ChargeAccount>?>, busyAccount: MutableState<String?>,
    loadingPayments: MutableState<Boolean>, paymentError: MutableState<String?>, signedIn: MutableState<Boolean>, canAdd: Boolean, onAddCard: () -> Unit,
) {
    Card(Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.payment_methods), Modifier.padding(start = 14.dp, top = 14.dp), style = MaterialTheme.typography.titleMedium)
        // Branch order decides what shows: loading beats an error, and an error beats the list.
        // For example, with loadingPayments true and paymentError set, the spinner row shows and
        // the message waits until loading ends.
        val rows: Any = when {
            loadingPayments.value -> AccountsScreenLambda17(stringResource(R.string.payments_loading), 0)
            paymentError.value != null -> AccountsScreenLambda17(paymentError.value!!, 1)
            // Null and an empty list both show the payments_empty message here. This is what lets
            // the next branch cast the list to non-null.
            accounts.value.isNullOrEmpty() -> AccountsScreenLambda17(stringResource(R.string.payments_empty), 1)
            else -> AccountsScreenLambda15(
                accounts as MutableState<List<ChargeAccount>>, busyAccount, loadingPayments.erased(), paymentError.erased(), signedIn.erased(), provider, scope,
            )
        }
        // Each branch is a ColumnScope lambda that takes a composer and changed flags. It runs
        // here inside the card's column, with this composer.
        rows.erased<(ColumnScope, Composer, Int) -> Unit>()(this, currentComposer, 0)
        if (canAdd) CompiledContent(IconsKtExternalSyntheticLambda11(onAddCard, 5))
    }
}

/** One payment method: its label, marked when it is the default; its buttons, or a spinner while [busy] with an action. */
@Composable
fun PaymentRow(account: ChargeAccount, busy: Boolean, onSetDefault: () -> Unit, onRemove: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(account.label, style = MaterialTheme.typography.bodyLarge)
            // A default card is labelled here; below, it gets no set-default button.
            if (account.isDefault) {
                Text(stringResource(R.string.card_default), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            }
        }
        // While busy, the spinner replaces both buttons, so a second action can't be started on
        // this row.
        if (busy) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            if (!account.isDefault) CompiledContent(IconsKtExternalSyntheticLambda11(onSetDefault, 6))
            CompiledContent(IconsKtExternalSyntheticLambda11(onRemove, 7))
        }
    }
}

/** The add card form's submit button content. */
internal val submitCardButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text(stringResource(R.string.add_card_submit)) }

/** The add card form's submit action: AccountsScreenKt$$ExternalSyntheticLambda24 case 0, which checks the card and hands it to [onSubmit]. */
fun SubmitCardAction(
    context: Context, number: MutableState<*>, expiry: MutableState<*>, cvc: MutableState<*>, zip: MutableState<*>,
    onSubmit: (NewCard, Boolean) -> Unit, error: MutableState<*>, makeDefault: MutableState<*>,
) = `AccountsScreenKt$$ExternalSyntheticLambda24`(context, number.erased(), expiry.erased(), cvc.erased(), zip.erased(), onSubmit, error, makeDefault)

/** The payment method actions of a row: AccountsScreenKt$$ExternalSyntheticLambda28, 0 making [account] the default, 1 removing it. */
fun AccountsScreenLambda28(
    account: ChargeAccount, scope: CoroutineScope, busy: MutableState<*>, provider: LyftProvider, loading: MutableState<*>,
    error: MutableState<*>, accounts: MutableState<*>, signedIn: MutableState<*>, classId: Byte,
) = `AccountsScreenKt$$ExternalSyntheticLambda28`(account, scope, busy.erased(), provider, loading, error, accounts, signedIn, classId)

/**
 * The sign-out confirmation's click (the button of AccountsScreenKt$$ExternalSyntheticLambda2
 * case 0): marks [signingOut] busy and signs out in [scope] (signOutAndReset), which clears
 * [signedIn], closes the dialog [signOutShown] and empties [accounts] and [error].
 */
class `AccountsScreenKt$$ExternalSyntheticLambda7`(
    @JvmField val signingOut: MutableState<*>,
    @JvmField val signedIn: MutableState<*>,
    @JvmField val signOutShown: MutableState<*>,
    @JvmField val accounts: MutableState<*>,
    @JvmField val error: MutableState<*>,
    @JvmField val provider: LyftProvider,
    @JvmField val scope: CoroutineScope,
) : () -> Unit {
    // signingOut is set before the launch, so the busy state is in place within the same click and
    // not only once the coroutine first runs.
    override fun invoke() {
        (signingOut as MutableState<Boolean>).value = true
        scope.launch {
            signOutAndReset(provider, signedIn.erased(), signOutShown.erased(), signingOut.erased(), accounts.erased(), error.erased())
        }
    }
}

/**
 * The payment method actions that AccountsScreenKt$$ExternalSyntheticLambda28 launches: mode 1
 * makes [account] the default, mode 2 removes it (RideScreenSuggestionsLambda), with [busy]
 * holding its id meanwhile.
 */
class PaymentMethodAction(
    private val provider: LyftProvider,
    private val account: ChargeAccount,
    private val loading: MutableState<*>,
    private val error: MutableState<*>,
    private val accounts: MutableState<*>,
    private val signedIn: MutableState<*>,
    private val busy: MutableState<*>,
    completion: kotlin.coroutines.Continuation<*>?,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only mode 1 sets the default. The else branch means every other mode, not just 2, removes
     * the payment method.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (mode.toInt()) {
        1 -> RideScreenSuggestionsLambda.setDefaultPayment(provider, account, loading.erased(), error.erased(), accounts.erased(), signedIn.erased(), busy.erased())
        else -> RideScreenSuggestionsLambda.removePayment(provider, account, loading.erased(), error.erased(), accounts.erased(), signedIn.erased(), busy.erased())
    }
}
