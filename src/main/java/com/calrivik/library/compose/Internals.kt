@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "UNCHECKED_CAST")

package com.calrivik.library.compose

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.ReadWriteLock

/*
 * Library members that R8 merged into DelegatingHolder.kt, under the names it prints for them:
 * R8 lambdas, and private members of the libraries, reached by reflection.
 */

/** ui-text's private ImmutableBool: a State that never changes. */
class ImmutableBool(override val value: Boolean) : androidx.compose.runtime.State<Boolean>

/** ui-text's private init callback of the emoji font load state: [loaded] turns true once EmojiCompat has loaded. */
class FontLoadInitCallback(private val loaded: MutableState<Boolean>, private val status: Any?) : EmojiCompat.InitCallback() {
    /**
     * Only success sets the flag; EmojiCompat's default onFailed does nothing, so a failed load
     * leaves it false.
     */
    override fun onInitialized() {
        loaded.value = true
    }
}

/** EmojiCompat's private fields. */
private fun emojiCompatField(name: String) = EmojiCompat::class.java.getDeclaredField(name).apply { isAccessible = true }
/**
 * Each of these reads looks its private field up again.
 */
val EmojiCompat.mInitLock: ReadWriteLock get() = emojiCompatField("mInitLock").get(this) as ReadWriteLock
/**
 * The load state is read as a primitive int.
 */
val EmojiCompat.mLoadState: Int get() = emojiCompatField("mLoadState").getInt(this)
val EmojiCompat.mInitCallbacks: MutableSet<EmojiCompat.InitCallback> get() = emojiCompatField("mInitCallbacks").get(this) as MutableSet<EmojiCompat.InitCallback>
val EmojiCompat.mMainHandler: Handler get() = emojiCompatField("mMainHandler").get(this) as Handler

/** EmojiCompat.ListenerDispatcher (package-private): tells [callbacks] the load state, or the failure. */
fun ListenerDispatcher(callbacks: List<EmojiCompat.InitCallback>, loadState: Int, throwable: Throwable?): Runnable =
    Class.forName("androidx.emoji2.text.EmojiCompat\$ListenerDispatcher")
        .getDeclaredConstructor(Collection::class.java, Int::class.java, Throwable::class.java)
        .apply { isAccessible = true }
        .newInstance(callbacks, loadState, throwable) as Runnable

/** emoji2's background thread factory (ConcurrencyHelpers): threads named [name], at the lowest priority. */
class ConcurrencyHelpersThreadFactory(private val name: String) : ThreadFactory {
    /**
     * Every thread from this factory has the same name and runs at Thread.MIN_PRIORITY, which is
     * 1.
     */
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name).apply { priority = Thread.MIN_PRIORITY }
}

/**
 * EmojiCompatInitializer's background loader: loads the default emoji font configuration for the
 * context that [loader] holds on [executor], hands the result to [callback] and then shuts the
 * executor down.
 */
class EmojiCompatInitializerBackgroundLoader(
    private val loader: androidx.lifecycle.DelegatingHolder,
    private val callback: EmojiCompat.MetadataRepoLoaderCallback,
    private val executor: ThreadPoolExecutor,
    variant: Byte,
) : Runnable {
    override fun run() {
        try {
            // If delegate is not a Context, the ClassCastException lands in the catch below. A
            // device without an emoji font provider takes the same path, because create returns
            // null there.
            val config = DefaultEmojiCompatConfig.create(loader.delegate as Context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            // The configuration loads on this same executor, so the executor is shut down only
            // after a callback has run.
            config.setLoadingExecutor(executor)
            val repoLoader = EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader")
                .apply { isAccessible = true }.invoke(config) as EmojiCompat.MetadataRepoLoader
            repoLoader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                override fun onLoaded(metadataRepo: MetadataRepo) {
                    // Because of the finally, the executor shuts down even if the callback throws.
                    try { callback.onLoaded(metadataRepo) } finally { executor.shutdown() }
                }

                override fun onFailed(throwable: Throwable?) {
                    try { callback.onFailed(throwable) } finally { executor.shutdown() }
                }
            })
        } catch (t: Throwable) {
            // Any failure before the load starts is reported through onFailed, and the executor is
            // then shut down.
            callback.onFailed(t)
            executor.shutdown()
        }
    }
}

/** WindowInsetsAnimationCompat.Impl30.ProxyCallback (private): the platform callback around [callback]. */
fun ProxyCallback(callback: WindowInsetsAnimationCompat.Callback): android.view.WindowInsetsAnimation.Callback =
    Class.forName("androidx.core.view.WindowInsetsAnimationCompat\$Impl30\$ProxyCallback")
        .getDeclaredConstructor(WindowInsetsAnimationCompat.Callback::class.java)
        .apply { isAccessible = true }
        .newInstance(callback) as android.view.WindowInsetsAnimation.Callback

/** datastore's SimpleActor offer: an update transform, run as given. */
class SimpleActorOffer(private val transform: suspend (Any?) -> Any?, unused: Any?, variant: Byte) : suspend (Any?) -> Any? {
    /**
     * The value is handed to transform as it is.
     */
    override suspend fun invoke(value: Any?): Any? = transform(value)
}

/** datastore's State (internal), under the name the holder uses. */
typealias DataStoreState<T> = androidx.datastore.core.State<T>

/** A datastore state that holds no value (datastore 1.1 has none such: nothing is one). */
interface NoValueDataState<T>

/** kotlinx.coroutines' StateFlowImpl (private), used through the MutableStateFlow it is. */
typealias StateFlowImpl<T> = MutableStateFlow<T>

/** StateFlowImpl's private updateState(expected, new): sets [new] if the value is still [expected] (both NULL-marked). */
fun MutableStateFlow<*>.updateState(expected: Any?, new: Any): Boolean =
    javaClass.getDeclaredMethod("updateState", Any::class.java, Any::class.java).apply { isAccessible = true }
        .invoke(this, expected, new) as Boolean
