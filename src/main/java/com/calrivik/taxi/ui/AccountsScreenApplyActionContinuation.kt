@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.PaymentActionResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class AccountsScreenApplyActionContinuation(completion: Continuation<Any?>?) :
        ContinuationImpl(completion) {
        /**
         * Holds [busy] across a suspension so applyAction can pick it up again on resume.
         */
        var busy: MutableState<*>? = null

        var result: Any? = null

        var label: Int = 0

        override fun invokeSuspend(`$result`: Result<Any?>): Any? {
            this.result = `$result`
            // Setting the sign bit tells applyAction that it is resuming this frame and not
            // starting a new call.
            this.label = this.label or Int.MIN_VALUE
            return applyAction(null, null, null, null, null, this)
        }
    }

/**
 * Shows what a payment method action (make default, remove) returned: the new list in [accounts],
 * or, when it returned none, the list that [refresh] loads; a failure goes to [error]. [busy], the
 * id of the method acted on, is cleared at the end.
 */
@Suppress("UNCHECKED_CAST")
suspend fun applyAction(accounts: MutableState<*>, error: MutableState<*>, busy: MutableState<*>, result: PaymentActionResult, refresh: suspend () -> Unit) {
    suspendCoroutineUninterceptedOrReturn<Unit> { applyAction(accounts, error, busy, result, refresh, it as Continuation<Any?>) }
}

/** [applyAction] as compiled: a call that [refresh] suspends resumes through [AccountsScreenApplyActionContinuation]. */
@Suppress("UNCHECKED_CAST")
fun applyAction(accounts: Any?, error: Any?, busy: Any?, result: Any?, refresh: Any?, completion: Continuation<Any?>): Any? {
    if (completion is AccountsScreenApplyActionContinuation && completion.label and Int.MIN_VALUE != 0) {
        completion.label -= Int.MIN_VALUE
        (completion.result as Result<Any?>).getOrThrow()
        (completion.busy as MutableState<Any?>).value = null
        return Unit
    }
    when (result) {
        is PaymentActionResult.Success -> if (result.accounts != null) {
            (accounts as MutableState<Any?>).value = result.accounts
        } else {
            val frame = AccountsScreenApplyActionContinuation(completion)
            frame.busy = busy as MutableState<*>
            frame.label = 1
            if ((refresh as suspend () -> Unit).startCoroutineUninterceptedOrReturn(frame) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        is PaymentActionResult.Failed -> (error as MutableState<Any?>).value = result.message
        else -> {}
    }
    (busy as MutableState<Any?>).value = null
    return Unit
}
