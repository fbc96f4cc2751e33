package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope
import com.calrivik.library.compose.DelayKt

/**
 * A payment method action marks the charge account busy (its id) right away, then makes it the
 * default (id 0) or removes it (id 1) asynchronously. The two ids differ only in the mode passed
 * to the coroutine.
 */
class `AccountsScreenKt$$ExternalSyntheticLambda28`(
    @JvmField val `f$0`: ChargeAccount,
    @JvmField val `f$1`: CoroutineScope,
    @JvmField val `f$2`: MutableState<Any?>,
    @JvmField val `f$3`: LyftProvider,
    @JvmField val `f$4`: MutableState<*>,
    @JvmField val `f$5`: MutableState<*>,
    @JvmField val `f$6`: MutableState<*>,
    @JvmField val `f$7`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val unit = Unit
        val scope = `f$1`
        when (`$r8$classId`.toInt()) {
            0 -> {
                val account = `f$0`
                val id = account.id
                val busyState = `f$2`
                // The busy id is set synchronously, before the launch, so it is visible before
                // any network work completes.
                busyState.value = id
                DelayKt.`launch$default`(
                    scope, null,
                    PaymentMethodAction(`f$3`, account, `f$4`, `f$5`, `f$6`, `f$7`, busyState, null, 1.toByte()),
                    3
                )
                return unit
            }
            else -> {
                val account = `f$0`
                val id = account.id
                val busyState = `f$2`
                busyState.value = id
                DelayKt.`launch$default`(
                    scope, null,
                    PaymentMethodAction(`f$3`, account, `f$4`, `f$5`, `f$6`, `f$7`, busyState, null, 2.toByte()),
                    3
                )
                return unit
            }
        }
    }
}
