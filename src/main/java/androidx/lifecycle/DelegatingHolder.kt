/*
 * Forwards data store, emoji metadata loading, profile installer result and window layout calls to
 * one delegate object, which is passed in or chosen by a kind byte at construction. Each
 * forwarding member casts the shared delegate field to the one interface it needs, so the field
 * must be set first and a holder serves only the roles its delegate implements. It also exposes
 * emoji font loading as Compose state, runs a versioned compare-and-set over a state flow, and
 * wraps window insets animation callbacks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.lifecycle

import android.app.Activity
import android.util.Log
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.calrivik.library.compose.FontLoadInitCallback
import com.calrivik.library.compose.ImmutableBool
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.datastore.core.Data
import androidx.datastore.core.DataStore
import androidx.datastore.core.Final
import com.calrivik.library.compose.NoValueDataState
import androidx.datastore.core.ReadException
import com.calrivik.library.compose.SimpleActorOffer
import com.calrivik.library.compose.DataStoreState as State
import androidx.datastore.core.UnInitialized
import com.calrivik.library.compose.ConcurrencyHelpersThreadFactory
import androidx.emoji2.text.EmojiCompat
import com.calrivik.library.compose.EmojiCompatInitializerBackgroundLoader
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo

import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import com.calrivik.library.compose.StateFlowImpl
import com.calrivik.library.compose.updateState
import com.calrivik.library.compose.mInitLock
import com.calrivik.library.compose.mLoadState
import com.calrivik.library.compose.mInitCallbacks
import com.calrivik.library.compose.mMainHandler
import com.calrivik.library.compose.ListenerDispatcher
import com.calrivik.library.compose.ProxyCallback
import kotlinx.coroutines.flow.internal.NULL

class DelegatingHolder
public constructor() :
    DataStore<Any?>,
    EmojiCompat.MetadataRepoLoader,
    ProfileInstaller.DiagnosticsCallback,
    WindowInfoTracker
  {

  // Read by every forwarding member. Casting it to DataStore, ProfileInstallReceiver,
  // WindowInfoTracker or StateFlowImpl throws if it holds another type or null.
  @JvmField
  public var delegate: Any? = null

  public constructor(`delegate`: Any?) : this() {
    this.delegate = `delegate`
  }

  // The kind selects which container backs this holder.
  public constructor(key: Byte) : this() {
    // Kind 6 gives a counter at 0, kind 7 a state flow starting at UnInitialized, kind 16 a
    // concurrent map with capacity 16, and any other value a copy-on-write list.
    when (key.toInt()) {
      6 -> delegate = AtomicInteger(0)

      7 -> delegate = MutableStateFlow(UnInitialized)

      16 -> delegate = ConcurrentHashMap<Any, Any>(16)

      else -> {
        delegate = CopyOnWriteArrayList<Any?>()
        HashMap<Any?, Any?>()
      }
    }
  }

  public override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
    // The transform is wrapped in a SimpleActorOffer built with kind 2 before it reaches the
    // delegate, and the delegate's result is returned as is.
    return (delegate as DataStore<Any?>).updateData(SimpleActorOffer(transform, null, 2.toByte()))
  }

  public override fun load(callback: EmojiCompat.MetadataRepoLoaderCallback) {
    // With zero core threads, one thread at most and an unbounded queue, loads run one at a time.
    // The single thread ends after 15 idle seconds.
    val executor = ThreadPoolExecutor(
      0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(),
      ConcurrencyHelpersThreadFactory("EmojiCompatInitializer"),
    )
    executor.allowCoreThreadTimeOut(true)
    executor.execute(EmojiCompatInitializerBackgroundLoader(this, callback, executor, 0.toByte()))
  }

  public override fun onDiagnosticReceived(code: Int, data: Any?) {
    // Neither the code nor the data is read, so every diagnostic logs this same debug message.
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  public override fun onResultReceived(resultCode: Int, data: Any?) {
    // Codes not listed map to an empty string, which is still logged at debug level. After
    // logging, the code is handed to the delegate, which must be a ProfileInstallReceiver.
    val ret: String = when (resultCode) {
      ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
      ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
      ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
      ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
      ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
      ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
      ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }

    // The not-found, IO and parse results are the errors and are logged with the throwable passed
    // in data; all others go to debug.
    if (resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ||
      resultCode == ProfileInstaller.RESULT_IO_EXCEPTION ||
      resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION
    ) {
      // For these codes, data must be a Throwable or null. Any other type makes the cast throw
      // before anything is logged.
      Log.e("ProfileInstaller", ret, data as Throwable?)
    } else {
      Log.d("ProfileInstaller", ret)
    }

    (delegate as ProfileInstallReceiver).setResultCode(resultCode)
  }

  // Each read returns a new object: a fixed true once loading has succeeded, otherwise a fresh
  // state starting at false that a FontLoadInitCallback for this holder later updates.
  public val fontLoadState: androidx.compose.runtime.State<Boolean>
    get() {
      val instance: EmojiCompat = EmojiCompat.get()
      var ret: androidx.compose.runtime.State<Boolean>
      if (instance.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
        ret = ImmutableBool(true)
      } else {
        val state: MutableState<Boolean> = mutableStateOf(false)
        val loader: FontLoadInitCallback = FontLoadInitCallback(state, this)
        instance.mInitLock.writeLock().lock()
        try {
          // The state is checked again under the write lock because it may have changed since the
          // unlocked check. A pending load gets the callback added to its list; a finished one,
          // even a failed one, has the callback posted to the main handler with that state.
          if (instance.mLoadState != EmojiCompat.LOAD_STATE_SUCCEEDED && instance.mLoadState != EmojiCompat.LOAD_STATE_FAILED) {
            instance.mInitCallbacks.add(loader)
          } else {
            instance.mMainHandler.post(ListenerDispatcher(Arrays.asList(loader), instance.mLoadState, null))
          }
        } finally {
          instance.mInitLock.writeLock().unlock()
        }

        ret = state
      }

      return ret
    }

  public override val data: Flow<Any?>
    public get() = (delegate as DataStore<Any?>).data

  public override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> =
    (delegate as WindowInfoTracker).windowLayoutInfo(activity)

  // Stores [currentState] unless the held state is newer or final; returns the state that is kept.
  public fun tryUpdate(currentState: State<*>): State<*>? {
    val flow: StateFlowImpl<*> = delegate as StateFlowImpl<*>
    var previousValue: Any?
    var updated: State<*>?
    var newState: Any
    // When updateState reports failure, the loop starts again from a fresh read, so the choice is
    // remade against whatever another writer stored.
    do {
      previousValue = flow.value
      updated = previousValue as State<*>?
      if (updated !is ReadException<*> && updated != UnInitialized) {
        if (updated !is Data<*>) {
          if (updated !is Final<*>) {
            if (updated is NoValueDataState<*>) {
              throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            throw NoWhenBranchMatchedException()
          }
        } else if (currentState.version > updated.version) {
          updated = currentState
        }
      } else {
        updated = currentState
      }

      // The flow holds NULL where the state is null, so a null read is compared as NULL. newState
      // stays NULL only when updated is null.
      newState = NULL
      if (previousValue == null) {
        previousValue = newState
      }
      if (updated != null) {
        newState = updated
      }
    } while (!flow.updateState(previousValue, newState))

    return updated
  }

  public val currentState: State<*>?
    get() = (delegate as StateFlowImpl<*>).value as State<*>?

  public companion object {
    @JvmStatic
    public fun setCallback(view: View, callback: WindowInsetsAnimationCompat.Callback?) {
      // A null callback clears the view's callback; a non-null one is set on the view wrapped in
      // ProxyCallback.
      view.setWindowInsetsAnimationCallback(if (callback != null) ProxyCallback(callback) else null)
    }
  }
}
