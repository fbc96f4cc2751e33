@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.library.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.node.ComposeUiNode as UiNode

/*
 * Compose runtime members under the names the shrunk, decompiled code prints for them; each stands
 * for the library member named in its comment.
 */

/** The runtime's composer class (internal to the library); the code only uses it as a Composer. */
typealias GapComposer = Composer

/** Composer.shouldExecute(parametersChanged, flags), called with its two arguments swapped. */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** The composer's private end(isNode): closes the node or the replace group that was opened last. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The composer's private currentCompositionLocalScope(): the composition locals in scope. */
fun Composer.currentCompositionLocalScope(): CompositionLocalMap = currentCompositionLocalMap

/** androidx.compose.runtime.updateChangedFlags (internal): stored changed flags made fit for a new call. */
fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

/**
 * Runs a composable body with the composer passed in. A body with a result runs in the caller's
 * group, as a call in compiled code does; one without runs in the restart group of the composable
 * lambda it becomes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.compose(body: @Composable () -> T): T = (body as (Composer, Int) -> T)(this, 0)

/** ProvidableCompositionLocal's internal defaultProvidedValue(value): what `local provides value` gives. */
fun <T> ProvidableCompositionLocal<T>.`defaultProvidedValue$runtime`(value: T): ProvidedValue<T> = provides(value)

/** Updater's members as compiled (`set-impl`, `reconcile-impl`) and updateChangedFlags, relocated here by R8. */
object Updater {
    // Updater.set writes the value into the composer's slot and runs block on the current node
    // only when inserting or when the value differs from the one stored.
    @JvmStatic fun <V> set_impl(composer: Composer, value: V, block: (Any?, V) -> Unit) =
        androidx.compose.runtime.Updater<Any?>(composer).set(value, block)

    @JvmStatic fun reconcile_impl(composer: Composer) =
        androidx.compose.runtime.Updater<UiNode>(composer).reconcile(UiNode.ApplyOnDeactivatedNodeAssertion)

    @JvmStatic fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    /** mutableStateOf(value) with the default (structural equality) policy. */
    @JvmStatic fun `mutableStateOf$default`(value: Any?): MutableState<Any?> = mutableStateOf(value)

    /** CompositionLocalProvider(value, content). */
    @JvmStatic fun CompositionLocalProvider(value: ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        composer.compose<Any> { CompositionLocalProvider(value, content as @Composable () -> Unit) }
}

/** Composer.Companion. */
object `Composer$Companion` {
    /**
     * The value rememberedValue returns for a slot that was never written; it is compared by
     * identity.
     */
    @JvmField val Empty: Any = Composer.Empty
}

/** The runtime's ComposableLambdaImpl (internal), used by the code as the composable lambda it is. */
typealias ComposableLambdaImpl = ComposableLambda

/** The runtime's rememberComposableLambda(key, tracked = true, block), with the composer passed in. */
object Expect_jvmKt {
    /**
     * Reads the next slot, so this must run at the same point of the group on every composition.
     */
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda {
        var lambda = composer.rememberedValue()
        // First composition: no lambda is stored yet, so one is made and kept in the slot.
        if (lambda === Composer.Empty) {
            lambda = androidx.compose.runtime.internal.ComposableLambdaImpl(key, true, block)
            composer.updateRememberedValue(lambda)
        }
        // Later compositions reuse the kept instance and only swap in the newest block. The
        // identity stays the same, so arguments holding it still compare equal and callers can
        // skip.
        return (lambda as androidx.compose.runtime.internal.ComposableLambdaImpl).also { it.update(block) }
    }
}

/** R8 outline of the node's composite key hash update: `Updater.set-impl(composer, hash, block)`. */
object `ObjectListKt$$ExternalSyntheticOutline0` {
    /**
     * Goes through Updater.set, so the hash is written to the node only when it changes.
     */
    @JvmStatic fun m(hash: Int, composer: Composer, block: (Any?, Int) -> Unit, same: Composer) =
        Updater.set_impl(composer, hash, block)
}

/**
 * The movable content that navigation3's SceneSetupNavEntryDecorator makes for an entry, its content
 * built in by R8: it shows the composable lambda it is given.
 */
@Suppress("UNCHECKED_CAST")
fun <P> MovableContent(): MovableContent<P> = MovableContent<@Composable () -> Unit> { it() } as MovableContent<P>

/** The composer's private invokeMovableContentLambda(content, locals, parameter, force): composes [content] in place. */
fun Composer.invokeMovableContentLambda(content: MovableContent<Any?>, locals: CompositionLocalMap, parameter: Any?, force: Boolean) {
    // Searches only the composer's own class on each call. single throws when no method, or more
    // than one, has that name.
    javaClass.declaredMethods.single { it.name == "invokeMovableContentLambda" }.apply { isAccessible = true }
        .invoke(this, content, locals, parameter, force)
}

/** SaveableStateHolder.SaveableStateProvider(key, content) with the composer passed in. */
fun SaveableStateHolder.SaveableStateProvider(key: Any, content: Function2<*, *, *>, composer: Composer, changed: Int) =
    composer.compose<Any> { SaveableStateProvider(key, content as @Composable () -> Unit) }
