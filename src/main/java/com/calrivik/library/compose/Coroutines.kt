@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.compose

import kotlinx.serialization.internal.compactArray

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/* kotlinx.coroutines members under the names the decompiled code prints for them. */

/** CoroutineScope.launch as compiled (`launch$default`, bit 0 of the mask: no context given), relocated to Delay.kt's facade. */
object DelayKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun `launch$default`(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!, block = block as suspend CoroutineScope.() -> Unit)
}

/** kotlinx.serialization's internal compactArray, in its file facade. */
object Platform_commonKt {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic fun compactArray(list: List<kotlinx.serialization.descriptors.SerialDescriptor>?): Array<kotlinx.serialization.descriptors.SerialDescriptor> =
        list.compactArray()
}
