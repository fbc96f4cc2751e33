package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class AccountsScreenApplyActionContinuation(completion: Continuation<Any?>?) :
        ContinuationImpl(completion) {
        /**
         * Holds the state across a suspension so applyAction can pick it up again on resume.
         */
        var state: MutableState<*>? = null

        var result: Any? = null

        var label: Int = 0

        override fun invokeSuspend(`$result`: Any?): Any? {
            this.result = `$result`
            // Setting the sign bit tells applyAction that it is resuming this frame and not
            // starting a new call.
            this.label = this.label or Int.MIN_VALUE
            return applyAction(null, null, null, null, null, this)
        }
    }
