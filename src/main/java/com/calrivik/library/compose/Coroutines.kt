@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.library.compose

import kotlinx.serialization.internal.compactArray

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.MutexImpl
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/* kotlinx.coroutines members under the names the decompiled code prints for them. */

/** CoroutineScope.launch as compiled (`launch$default`, bit 0 of the mask: no context given), relocated to Delay.kt's facade. */
object DelayKt {
    /**
     * When bit 0 of mask is set, the caller left the context out, so the empty context is used and
     * the one passed in is ignored. With bit 0 clear, a null context throws NullPointerException.
     */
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

/** MutexImpl's statics: its private owner field updater. */
object MutexImplStatics {
    /**
     * This is read once, when the object is first used, and with no instance, so the field must be
     * static. If the library has no such field, getDeclaredField throws NoSuchFieldException.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val `owner$volatile$FU` = kotlinx.coroutines.sync.MutexImpl::class.java.getDeclaredField("owner\$volatile\$FU")
        .apply { isAccessible = true }.get(null) as AtomicReferenceFieldUpdater<MutexImpl, Any?>
}

/** MutexImpl's statics as the code reaches them (`MutexImpl.X`); as a type, MutexImpl stays the library's class. */
val MutexImpl = MutexImplStatics

/** MutexImpl.CancellableContinuationWithOwner (private) under its binary name. */
typealias `MutexImpl$CancellableContinuationWithOwner` = MutexImpl.CancellableContinuationWithOwner

/** A cancellation handler, under the name of R8's merged lambda class that held it: called with the cause. */
typealias `ForwardingFileSystem$$ExternalSyntheticLambda0` = (Throwable) -> Unit
