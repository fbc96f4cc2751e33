/*
 * Submits a new card: when invoked with the card and a make-default flag, it marks adding in
 * progress, clears the previous error and launches provider.addCard in scope. A returned list is
 * shown directly; if none comes back, loadPayments reloads it with the shared payment states.
 * showAddCard is set false only on success, and on failure or unsupported it stays true while
 * addCardError carries the message.
 */
package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.calrivik.taxi.R
import com.calrivik.taxi.data.AddCardResult
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.NewCard
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing the function type lets an instance be passed wherever a (NewCard, Boolean) -> Unit
 * submit callback is expected.
 */
internal class AddCardHandler(
        private val scope: CoroutineScope,
        private val addingCard: MutableState<Boolean>,
        private val addCardError: MutableState<String?>,
        private val provider: LyftProvider,
        private val context: Context,
        private val accounts: MutableState<List<ChargeAccount>?>,
        private val loadingPayments: MutableState<Boolean>,
        private val paymentError: MutableState<String?>,
        private val lyftSignedIn: MutableState<Boolean>,
        private val showAddCard: MutableState<Boolean>,
    ) : (NewCard, Boolean) -> Unit {
        override fun invoke(card: NewCard, makeDefault: Boolean) {
            // Both flags are set before launch so the progress and the cleared error show before
            // the request starts.
            addingCard.value = true
            addCardError.value = null
            scope.launch {
                when (val r = provider.addCard(card, makeDefault)) {
                    is AddCardResult.Success -> {
                        if (r.accounts != null) {
                            accounts.value = r.accounts
                            addingCard.value = false
                            showAddCard.value = false
                        } else {
                            // No accounts came back with the result, so reload them before closing.
                            loadPayments(provider, loadingPayments, paymentError, accounts, lyftSignedIn)
                            // loadPayments suspends until the reload ends, so addingCard stays
                            // true until the list arrives. A reload failure lands in paymentError,
                            // not in addCardError, and showAddCard still closes.
                            addingCard.value = false
                            showAddCard.value = false
                        }
                    }
                    is AddCardResult.Failed -> {
                        addCardError.value = r.message
                        addingCard.value = false
                    }
                    AddCardResult.Unsupported -> {
                        addCardError.value = context.getString(R.string.add_card_unsupported)
                        addingCard.value = false
                    }
                }
            }
        }
    }
