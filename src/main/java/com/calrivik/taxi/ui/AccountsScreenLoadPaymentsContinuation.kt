/*
 * Loads payment methods through a hand-written state machine. The suspend loadPayments hands its
 * caller's continuation to the Any?-typed loadPayments, which either runs the request straight
 * through or parks in an AccountsScreenLoadPaymentsContinuation frame and returns
 * COROUTINE_SUSPENDED. On resume, invokeSuspend stores the result, sets label's sign bit and
 * re-enters the same function with null arguments. That call sees the bit, clears it and continues
 * after the request, reading the states from the frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.PaymentActionResult
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class AccountsScreenLoadPaymentsContinuation(completion: Continuation<Any?>?) :
        ContinuationImpl(completion) {
        /**
         * These four state fields are filled before the request starts and read after it, because
         * the re-entry call passes null for every state argument.
         */
        var loadingPayments: MutableState<*>? = null

        var paymentError: MutableState<*>? = null

        var accounts: MutableState<*>? = null

        var lyftSignedIn: MutableState<*>? = null

        /**
         * Holds the Result that invokeSuspend receives, and getOrThrow unwraps it on re-entry.
         */
        var result: Any? = null

        /**
         * 1 marks the single suspension point, and the sign bit, when set, flags a resume rather
         * than a fresh call.
         */
        var label: Int = 0

        override fun invokeSuspend(`$result`: Result<Any?>): Any? {
            this.result = `$result`
            // For example, 1 or Int.MIN_VALUE has the sign bit set, which routes the next call
            // into the resume branch.
            this.label = this.label or Int.MIN_VALUE
            // Only the frame is read on this path, so the null arguments are never cast.
            return loadPayments(null, null, null, null, null, this)
        }
    }

/**
 * Loads the signed-in user's payment methods from [provider] into [accounts], with
 * [loadingPayments] set meanwhile; a failure goes to [paymentError], and a list received confirms
 * [lyftSignedIn].
 */
@Suppress("UNCHECKED_CAST")
suspend fun loadPayments(provider: LyftProvider, loadingPayments: MutableState<*>, paymentError: MutableState<*>, accounts: MutableState<*>, lyftSignedIn: MutableState<*>) {
    // If the inner call returns COROUTINE_SUSPENDED the caller suspends; otherwise it returns Unit
    // and the caller continues at once.
    suspendCoroutineUninterceptedOrReturn<Unit> { loadPayments(provider, loadingPayments, paymentError, accounts, lyftSignedIn, it as Continuation<Any?>) }
}

/** [loadPayments] under the name the payment method actions call it by. */
suspend fun refresh(provider: LyftProvider, loadingPayments: MutableState<*>, paymentError: MutableState<*>, accounts: MutableState<*>, lyftSignedIn: MutableState<*>) =
    loadPayments(provider, loadingPayments, paymentError, accounts, lyftSignedIn)

/** [loadPayments] as compiled: the states wait in [AccountsScreenLoadPaymentsContinuation] while the request is out. */
@Suppress("UNCHECKED_CAST")
fun loadPayments(provider: Any?, loadingPayments: Any?, paymentError: Any?, accounts: Any?, lyftSignedIn: Any?, completion: Continuation<Any?>): Any? {
    val frame: AccountsScreenLoadPaymentsContinuation
    val result: Any?
    if (completion is AccountsScreenLoadPaymentsContinuation && completion.label and Int.MIN_VALUE != 0) {
        // Subtracting Int.MIN_VALUE from (1 or Int.MIN_VALUE) leaves 1, so the frame can be
        // checked again later.
        completion.label -= Int.MIN_VALUE
        frame = completion
        // An exception from paymentMethods is rethrown here to the caller, skipping the state
        // updates below.
        result = (frame.result as Result<Any?>).getOrThrow()
    } else {
        // A fresh frame wraps the caller's completion so that the final Unit flows back to it
        // after a resume.
        frame = AccountsScreenLoadPaymentsContinuation(completion)
        frame.loadingPayments = loadingPayments as MutableState<*>
        frame.paymentError = paymentError as MutableState<*>
        frame.accounts = accounts as MutableState<*>
        frame.lyftSignedIn = lyftSignedIn as MutableState<*>
        (loadingPayments as MutableState<Any?>).value = true
        (paymentError as MutableState<Any?>).value = null
        // The label is set before the request starts, because the request may resume the frame
        // from another thread as soon as it begins.
        frame.label = 1
        // The request is wrapped in a lambda so it can be started with the frame as its
        // completion.
        val request: suspend () -> PaymentActionResult = { (provider as LyftProvider).paymentMethods() }
        // This yields either the PaymentActionResult directly or COROUTINE_SUSPENDED.
        result = request.startCoroutineUninterceptedOrReturn(frame)
        // While suspended, loadingPayments stays true and paymentError stays null.
        if (result === COROUTINE_SUSPENDED) return result
    }
    (frame.loadingPayments as MutableState<Any?>).value = false
    // Success with null accounts shows an empty list and confirms lyftSignedIn. Failed leaves
    // accounts and lyftSignedIn untouched, and any other result clears the list.
    when (result) {
        is PaymentActionResult.Success -> {
            (frame.accounts as MutableState<Any?>).value = result.accounts ?: emptyList<Any>()
            (frame.lyftSignedIn as MutableState<Any?>).value = true
        }
        is PaymentActionResult.Failed -> (frame.paymentError as MutableState<Any?>).value = result.message
        else -> (frame.accounts as MutableState<Any?>).value = emptyList<Any>()
    }
    // Returning Unit instead of the marker tells the caller that the call completed without
    // suspending.
    return Unit
}
