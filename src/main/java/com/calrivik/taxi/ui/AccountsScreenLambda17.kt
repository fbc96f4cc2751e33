/*
 * Supplies the content of a ColumnScope slot that shows a status message in onSurfaceVariant
 * colour and bodyMedium style. classId 0 draws the message in a row after a small spinning
 * progress indicator, and any other value draws the message alone. In both cases, invoke takes the
 * scope, Composer and change flags as its three arguments.
 */
package com.calrivik.taxi.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The same text field serves both variants, and classId alone decides whether a spinner is drawn.
 */
class AccountsScreenLambda17(private val text: String, private val classId: Byte) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
    when(classId.toInt()) {
      0 -> {
        val columnScope = p1 as ColumnScope
        val content: @Composable ColumnScope.() -> Unit = {
          Row(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalAlignment =
                Alignment.CenterVertically) {
                // The 18 dp size with a 2 dp stroke keeps the spinner about as tall as a line of
                // bodyMedium text.
                CircularProgressIndicator(modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp,)
                Spacer(modifier = Modifier.width(12.dp))
                Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style =
                        MaterialTheme.typography.bodyMedium,)
            }
        }
        // Runs the composable body with the composer and change flags handed to this lambda
        content.erased<(ColumnScope, Composer, Int) -> Unit>()(columnScope, p2 as Composer, p3 as Int)
        return Unit
      }
      else -> {
        // The 14 dp padding matches the padding on the spinner row, so both variants put the text
        // at the same inset.
        val columnScope = p1 as ColumnScope
        val content: @Composable ColumnScope.() -> Unit = {
          Text(text, modifier = Modifier.padding(14.dp), color =
                    MaterialTheme.colorScheme.onSurfaceVariant, style =
                    MaterialTheme.typography.bodyMedium,)
        }
        content.erased<(ColumnScope, Composer, Int) -> Unit>()(columnScope, p2 as Composer, p3 as Int)
        return Unit
      }
    }
  }
}
