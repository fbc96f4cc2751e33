/*
 * Runs one of several no-argument callbacks on a single shared MutableState, and classId picks the
 * branch. Most branches write a fixed value (a RouteField, true, false or null) and return Unit.
 * The rest read the state and return it cast, or return what invoking it gives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.taxi.ui

// Shared body for several ride screen callbacks; classId selects which one runs.
class RideScreenLambda3(val state: androidx.compose.runtime.MutableState<Any?>, val classId: Byte) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> { state.value = com.calrivik.taxi.ui.RouteField.PICKUP; return kotlin.Unit }
            // Treats the stored value as a LazyListScope builder and wraps it in a new
            // LazyListIntervalContent on every call.
            1 -> { return androidx.compose.foundation.lazy.LazyListIntervalContent(state.value as kotlin.jvm.functions.Function1<androidx.compose.foundation.lazy.LazyListScope, kotlin.Unit>) }
            2 -> { return (state.value as kotlin.jvm.functions.Function0<androidx.compose.foundation.lazy.LazyListItemProvider>).invoke() }
            3 -> { return state.value as Boolean }
            // A null state throws IllegalStateException, and a value of another type fails the
            // cast before that check.
            4 -> { return (state.value as androidx.compose.ui.layout.LayoutCoordinates?) ?: throw kotlin.IllegalStateException("Required value was null.") }
            5 -> { return (state.value as androidx.compose.ui.layout.LayoutCoordinates?) ?: throw kotlin.IllegalStateException("Required value was null.") }
            6 -> { return (state.value as androidx.compose.ui.layout.LayoutCoordinates?) ?: throw kotlin.IllegalStateException("Required value was null.") }
            // Runs the stored callback and returns Unit in place of its result.
            7 -> { (state.value as kotlin.jvm.functions.Function0<kotlin.Unit>).invoke(); return kotlin.Unit }
            8 -> { state.value = true; return kotlin.Unit }
            9 -> { state.value = false; return kotlin.Unit }
            10 -> { state.value = true; return kotlin.Unit }
            11 -> { state.value = null; return kotlin.Unit }
            12 -> { state.value = com.calrivik.taxi.ui.RouteField.DESTINATION; return kotlin.Unit }
            13 -> { state.value = false; return kotlin.Unit }
            14 -> { state.value = true; return kotlin.Unit }
            15 -> { state.value = false; return kotlin.Unit }
            // Any classId outside 0 to 16 falls into the else branch, which clears the state just
            // as this branch does.
            16 -> { state.value = null; return kotlin.Unit }
            else -> { state.value = null; return kotlin.Unit }
        }
    }
}
