/*
 * Reads and writes the private fields of SaveableHolder, and calls its private register method,
 * through Java reflection. Each access looks the member up by name again and makes it accessible,
 * so a holder class without a field of that name makes the call throw. The getters cast without a
 * check, so a value of the wrong type fails only where it is used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_RECEIVER_TYPE")

package com.calrivik.library.compose

import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/* The private members of runtime-saveable's SaveableHolder (rememberSaveable's holder), reached by reflection. */

private fun holderField(name: String) = SaveableHolder::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * Setting replaces the holder's saver with no check that it matches the saved value's type.
 */
var SaveableHolder<*>.saver: Saver<Any?, Any>
    get() = holderField("saver").get(this) as Saver<Any?, Any>
    set(value) = holderField("saver").set(this, value)

var SaveableHolder<*>.registry: SaveableStateRegistry?
    get() = holderField("registry").get(this) as SaveableStateRegistry?
    set(value) = holderField("registry").set(this, value)

var SaveableHolder<*>.key: String
    get() = holderField("key").get(this) as String
    set(value) = holderField("key").set(this, value)

var SaveableHolder<*>.value: Any?
    get() = holderField("value").get(this)
    set(value) = holderField("value").set(this, value)

var SaveableHolder<*>.inputs: Array<Any?>
    get() = holderField("inputs").get(this) as Array<Any?>
    set(value) = holderField("inputs").set(this, value)

var SaveableHolder<*>.entry: SaveableStateRegistry.Entry?
    get() = holderField("entry").get(this) as SaveableStateRegistry.Entry?
    set(value) = holderField("entry").set(this, value)

/** Registers the holder's value provider with its registry under its key. */
fun SaveableHolder<*>.register() {
    // Calls the holder's private no-argument register on this holder; Method.invoke wraps any
    // exception that register throws in an InvocationTargetException.
    SaveableHolder::class.java.getDeclaredMethod("register").apply { isAccessible = true }.invoke(this)
}
