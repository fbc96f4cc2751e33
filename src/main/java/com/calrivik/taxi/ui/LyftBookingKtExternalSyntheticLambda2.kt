/*
 * Runs one of two no-argument actions over six captured values. Body 0 moves a ride booking from
 * its Confirm step to Step.Booking and starts the booking coroutine on the given scope. The other
 * body updates a SaveableHolder with a new registry, key, saver, value and inputs, and
 * re-registers its entry when needed. What each slot holds depends on classId, and a cast throws
 * ClassCastException if the slots were filled for the other body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import com.calrivik.library.compose.entry
import com.calrivik.library.compose.inputs
import com.calrivik.library.compose.key
import com.calrivik.library.compose.register
import com.calrivik.library.compose.registry
import com.calrivik.library.compose.saver
import com.calrivik.library.compose.value
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several lambdas share this class; classId selects which body runs.
class LyftBookingKtExternalSyntheticLambda2(
    val value0: Any?,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val value5: Any?,
    val classId: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.classId.toInt()) {
            0 -> {
                val step = this.value0 as Step.Confirm
                val scope = this.value1 as CoroutineScope
                val stepState = this.value2 as MutableState<Step>
                val lyft = this.value3 as LyftProvider
                val request = this.value4 as LyftBookingRequest
                val context = this.value5 as Context
                val account: ChargeAccount = step.account
                // Set before launch, so the state reads Booking as soon as invoke returns, whether
                // or not the coroutine has started. The launched block receives stepState and the
                // account read from the captured Confirm step.
                stepState.value = Step.Booking
                scope.launch(
                    block = `RideScreenKt$RideScreen$2$1`(lyft, request, account, context, stepState, null)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                val saveableStateHolderImpl = this.value0 as SaveableHolder<Any?>
                val saver = this.value1 as Saver<Any?, Any>
                val registry = this.value2 as SaveableStateRegistry
                val key = this.value3 as String
                val inputs = this.value5 as Array<Any?>
                var entryChanged = false
                // The registry is compared by identity and the key by equality. For example, the
                // same registry with key "a" replaced by "b" sets entryChanged and leads to
                // re-registration below.
                if (saveableStateHolderImpl.registry !== registry) {
                    saveableStateHolderImpl.registry = registry
                    entryChanged = true
                }
                if (saveableStateHolderImpl.key != key) {
                    saveableStateHolderImpl.key = key
                    entryChanged = true
                }
                // Saver, value (taken from value4) and inputs are overwritten on every call but
                // never set entryChanged themselves.
                saveableStateHolderImpl.saver = saver
                saveableStateHolderImpl.value = this.value4
                saveableStateHolderImpl.inputs = inputs
                val entry = saveableStateHolderImpl.entry
                // Re-register only when the registry or key changed.
                if (entry != null && entryChanged) {
                    // All fields are assigned above, so register() runs with the new registry and
                    // key. If no entry exists yet, nothing is registered here.
                    entry.unregister()
                    saveableStateHolderImpl.entry = null
                    saveableStateHolderImpl.register()
                }
                return Unit
            }
        }
    }
}
