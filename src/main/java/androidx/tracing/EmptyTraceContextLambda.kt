/*
 * Maps one argument to a result chosen by a kind byte fixed at construction. Kinds restore text
 * motion settings, set dialog or popup semantics or JSON options, build a coordinator from a path,
 * format values, or compute slide offsets. Several kinds return a constant after a type check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.tracing

import android.content.Context

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.calrivik.library.compose.TextMotionLinearitySaver
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.window.PopupLayout
import androidx.datastore.core.SingleProcessCoordinator
import androidx.datastore.preferences.core.Preferences
import androidx.navigation3.scene.Scene
import androidx.navigation3.ui.AnimatedSceneKey
import androidx.window.layout.WindowMetricsCalculator

import com.calrivik.library.map.GeoPoint
import com.calrivik.library.util.NavPop
import com.calrivik.library.util.NavPush

import java.io.File

import kotlinx.serialization.json.JsonBuilder

/** The name callers give this class. */
typealias `EmptyTraceContext$$ExternalSyntheticLambda0` = EmptyTraceContextLambda

/**
 * Casts to non-null types throw on null or on a mismatched argument, while nullable casts accept
 * null.
 */
class EmptyTraceContextLambda(@JvmField val kind: Byte) : Function1<Any?, Any?> {

  public override operator fun invoke(p1: Any?): Any? {
    val ret: Any?
    when (this.kind.toInt()) {
      0 -> {
        val `it`: String? = p1 as String?
        `ret` = false
      }

      // The list holds a saved linearity and a flag. A first element of false or null yields null,
      // and the !! then throws.
      1 -> {
        val `it`: List<Any?> = p1 as List<Any?>
        val bar0: Any? = `it`[0]
        val saver: Saver<Any, Any> = TextMotionLinearitySaver
        val linearity: TextMotion.Linearity? = if (bar0 == false || bar0 == null) {
          null
        } else {
          saver.restore(bar0) as TextMotion.Linearity?
        }

        val bar0Cast: TextMotion.Linearity = linearity!!
        val bar1: Any? = `it`[1]
        val bar1Cast: Boolean = (bar1 as Boolean?)!!
        `ret` = TextMotion(bar0Cast.value, bar1Cast)
      }

      2 -> {
        val bar0: Int = p1 as Int
        `ret` = TextMotion.Linearity(bar0)
      }

      3 -> {
        val `it`: List<*>? = p1 as List<*>?
        `ret` = Unit
      }

      4 -> {
        val `context`: ImeAction? = p1 as ImeAction?
        `ret` = Unit
      }

      5 -> {
        val `it`: List<*>? = p1 as List<*>?
        `ret` = Unit
      }

      6 -> {
        val `context`: ImeAction? = p1 as ImeAction?
        `ret` = Unit
      }

      7 -> {
        val `context`: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
        `context`.set(SemanticsProperties.IsDialog, Unit)
        `ret` = Unit
      }

      8 -> {
        val `context`: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
        `context`.set(SemanticsProperties.IsPopup, Unit)
        `ret` = Unit
      }

      9 -> {
        val `it`: Long = p1 as Long
        `ret` = Unit
      }

      10 -> {
        val `context`: Placeable.PlacementScope? = p1 as Placeable.PlacementScope?
        `ret` = Unit
      }

      11 -> {
        val `p1_cast`: PopupLayout = p1 as PopupLayout
        if (`p1_cast`.isAttachedToWindow) {
          `p1_cast`.updatePosition()
        }

        `ret` = Unit
      }

      12 -> {
        val `file`: File = p1 as File
        // The canonical absolute path makes two File objects that reach the same file through
        // different relative or linked paths produce the same string.
        val `path`: String = `file`.getCanonicalFile().getAbsolutePath()
        `ret` = SingleProcessCoordinator(`path`)
      }

      13 -> {
        val `it`: Context = p1 as Context
        `ret` = emptyList<Any?>()
      }

      14 -> {
        val `it`: Map.Entry<*, *> = p1 as Map.Entry<*, *>
        val `value`: Any? = `it`.value
        // This renders one preference as an indented line with byte arrays joined by commas, so
        // key k holding bytes 1 and 2 gives "  k = 1, 2".
        val valueText: String = if (`value` is ByteArray) {
          `value`.joinToString(", ")
        } else {
          `it`.value.toString()
        }

        `ret` = "  " + (`it`.key as Preferences.Key<*>).name + " = " + valueText
      }

      15 -> {
        `ret` = Unit
      }

      16 -> {
        val `scene`: Scene<*> = p1 as Scene<*>
        `ret` = AnimatedSceneKey(`scene`)
      }

      17 -> {
        val `it`: WindowMetricsCalculator = p1 as WindowMetricsCalculator
        `ret` = `it`
      }

      18 -> {
        p1!!
        throw ClassCastException()
      }

      19 -> {
        val `match`: MatchResult = p1 as MatchResult
        // Text such as "3.5" parses to 3.5; text that is not a number gives null.
        `ret` = `match`.value.toFloatOrNull()
      }

      20 -> {
        val `b`: Byte = p1 as Byte
        // The result is two lowercase hex digits, and negative bytes count as unsigned: 10 gives
        // "0a" and -1 gives "ff".
        `ret` = String.format("%02x", `b`)
      }

      21 -> {
        val `it`: GeoPoint = p1 as GeoPoint
        `ret` = Unit
      }

      22 -> {
        val builder: JsonBuilder = p1 as JsonBuilder
        // Kind 22 sets these two options and also pretty printing, while the else branch sets only
        // these two.
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.prettyPrint = true
        `ret` = Unit
      }

      23 -> {
        val `scope`: AnimatedContentTransitionScope<*> = p1
            as AnimatedContentTransitionScope<*>
        `ret` = NavPush
      }

      24 -> {
        val `scope`: AnimatedContentTransitionScope<*> = p1
            as AnimatedContentTransitionScope<*>
        `ret` = NavPop
      }

      25 -> {
        val fullWidth: Int = p1 as Int
        // Integer division truncates toward zero, so a width of 1080 gives 90 and a width of 100
        // gives 8. Kinds 26 and 27 negate first, giving -90 and -8.
        `ret` = fullWidth / 12
      }

      26 -> {
        val fullWidth: Int = p1 as Int
        `ret` = -fullWidth / 12
      }

      27 -> {
        val fullWidth: Int = p1 as Int
        `ret` = -fullWidth / 12
      }

      28 -> {
        val fullWidth: Int = p1 as Int
        `ret` = fullWidth / 12
      }

      else -> {
        // Every kind above 28, and every negative kind, lands here.
        val builder: JsonBuilder = p1 as JsonBuilder
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        `ret` = Unit
      }
    }

    return `ret`
  }
}
