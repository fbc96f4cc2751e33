/*
 * Adapts a one-argument callback to a MutableState, choosing the action by classId. Most ids cast
 * the argument and store it in the state. Ids 1 and 3 treat the state's value as a function and
 * pass the argument on to it, and id 2 also returns that function's result as a Float.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

class AccountsScreenLambda19(private val state: MutableState<*>, private val classId: Byte) : kotlin.jvm.functions.Function1<Any?, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any {
    // The cast is unchecked because generics are erased, so storing a value of the wrong type does
    // not fail here; a failure would only show up later, where the value is read as its expected
    // type.
    val target = state as MutableState<Any?>
    when(classId.toInt()) {
      0 -> {
        val it = p1 as String
        target.value = it
        return Unit
      }
      // The function's own result is discarded, and Unit is returned instead.
      1 -> {
        val scale = p1 as Float
        (state.value as (Float) -> Any?).invoke(scale)
        return Unit
      }
      2 -> {
        val it = p1 as Float
        // The result is converted through Number, so a function returning the Double 1.5 yields
        // 1.5f.
        return ((state.value as (Float) -> Number).invoke(it).toFloat())
      }
      3 -> {
        // A null Offset is passed through to the function unchanged.
        val it = p1 as Offset?
        (state.value as (Offset?) -> Any?).invoke(it)
        return Unit
      }
      4, 5, 6 -> {
        // A null LayoutCoordinates is stored as well, which clears the state.
        val it = p1 as LayoutCoordinates?
        target.value = it
        return Unit
      }
      7, 8, 9 -> {
        val it = p1 as String
        target.value = it
        return Unit
      }
      10 -> {
        val newValue = p1 as Boolean
        target.value = newValue
        return Unit
      }
      11, 12 -> {
        val it = p1 as String
        target.value = it
        return Unit
      }
      else -> {
        val it = p1 as String
        target.value = it
        return Unit
      }
    }
  }
}
