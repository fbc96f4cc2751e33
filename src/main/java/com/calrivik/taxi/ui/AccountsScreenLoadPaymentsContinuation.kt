package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class AccountsScreenLoadPaymentsContinuation(completion: Continuation<Any?>?) :
        ContinuationImpl(completion) {
        /**
         * These four fields keep loadPayments' state arguments alive across a suspension; on
         * resume they come from here, not from the null arguments.
         */
        var loadingPayments: MutableState<*>? = null

        var paymentError: MutableState<*>? = null

        var accounts: MutableState<*>? = null

        var lyftSignedIn: MutableState<*>? = null

        var result: Any? = null

        var label: Int = 0

        override fun invokeSuspend(`$result`: Any?): Any? {
            this.result = `$result`
            // The sign bit marks a resume, so loadPayments continues from label and does not start
            // over.
            this.label = this.label or Int.MIN_VALUE
            return loadPayments(null, null, null, null, null, this)
        }
    }
