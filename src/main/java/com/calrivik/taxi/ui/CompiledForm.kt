@file:Suppress("UNCHECKED_CAST")

package com.calrivik.taxi.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.calrivik.library.compose.Expect_jvmKt
import com.calrivik.library.ui.IconsKt
import com.calrivik.taxi.`ComposableSingletons$NavigationKt$$ExternalSyntheticLambda0`

/*
 * How the source-level screens of the accounts, sign-in and tracking code join the compiled-form
 * pieces: run them in a composable's place, hand them to a slot, and make the composable lambdas
 * (LyftBookingKt's `lambda$N` fields) that the compiled code passes as content.
 */

/** An unchecked cast: a composable lambda implements several function arities, which a checked cast rejects. */
internal fun <T> Any?.erased(): T = this as T

/**
 * A compiled composable of one argument as the compiler makes it: its restart group under [key],
 * skipped while [arg] stays the same, [body] run in it, and the restart lambda [restart] makes
 * handed to the composer.
 */
internal fun compiledComposable(key: Int, arg: Any?, composer: Composer, changed: Int, body: @Composable () -> Unit, restart: () -> Function2<*, *, *>) {
    // Bits 1 and 2 of changed carry the caller's knowledge of arg; when both are 0 the composer
    // compares arg itself and records 4 (differs) or 2 (same).
    val c = composer.startRestartGroup(key)
    val dirty = if (changed and 6 == 0) changed or if (c.changed(arg)) 4 else 2 else changed
    // The body is skipped only when bits 0 and 1 of dirty read exactly 2 (arg same, bit 0 clear),
    // e.g. changed 0 with an equal arg gives dirty 2; changed 1 gives dirty 3 and always runs.
    if (c.shouldExecute(dirty and 3 != 2, dirty and 1)) body.erased<(Composer, Int) -> Unit>()(c, 0) else c.skipToGroupEnd()
    // endRestartGroup returns null when the group needs no restart, so restart() only builds its
    // lambda when one is needed.
    c.endRestartGroup()?.updateScope(restart().erased())
}

/** Runs [body], a compiled-form composable (composer and changed flags), in its own group, as a composable lambda runs. */
@Composable
internal fun CompiledContent(body: Function2<*, *, *>) {
    // Keyed by the body's class, so the key stays the same across recompositions even when a new
    // instance of body is passed in; it runs with the current composer and 0 flags.
    Expect_jvmKt.rememberComposableLambda(body.javaClass.hashCode(), body, currentComposer).invoke(currentComposer, 0)
}

/** [body], a compiled-form composable (or one with a receiver, as a button's content), as the composable lambda a slot takes. */
@Composable
internal fun <T> compiledSlot(body: Any): T = Expect_jvmKt.rememberComposableLambda(body.javaClass.hashCode(), body, currentComposer).erased()

/** IconsKt.AppScaffold with its defaults: the top bar with [title] over [content], given the inner padding. */
@Composable
internal fun ScreenScaffold(title: String, content: Function3<*, *, *, *>) =
    IconsKt.AppScaffold(title, null, null, null, null, content, null, null, null, null, null, currentComposer, 0, 0b11111011110)

/** Case [case] of the navigation file's composable singletons (a title or a field's label) as a composable lambda. */
internal fun navigationText(case: Int): ComposableLambda =
    composableLambdaInstance(case, false, `ComposableSingletons$NavigationKt$$ExternalSyntheticLambda0`(case.toByte()))

/** The same as a button's content, which gets the button's row as its receiver. */
internal fun navigationLabel(case: Int): ComposableLambda {
    // case goes through toByte, so it must fit in a Byte; a case above 127 wraps to a negative
    // one.
    val text = `ComposableSingletons$NavigationKt$$ExternalSyntheticLambda0`(case.toByte())
    // The row receiver is dropped and only the composer and flags reach the text, so one case
    // serves both as plain content and as a button's content.
    return composableLambdaInstance(case, false) { _: Any?, c: Any?, changed: Any? -> text.invoke(c, changed) }
}

/** A button's content for a button that has no other: the word of string resource [id]. */
internal fun wordLabel(id: Int): ComposableLambda {
    // The resource is read inside the lambda, so the word is resolved at each composition with the
    // current configuration.
    val content: @Composable RowScope.() -> Unit = { Text(stringResource(id)) }
    return content.erased()
}
