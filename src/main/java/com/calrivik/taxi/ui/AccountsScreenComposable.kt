/*
 * Acts as a composable body that the accounts screen invokes with a Composer and a changed-flags
 * int, where classId picks which body runs and the eight args are cast to that body's parameters.
 * Case 0 draws the add-card submit button and keeps one SubmitCardAction click handler in the
 * composer's remembered slot across recompositions. Any other classId forwards every arg, with
 * flag passed through unchanged, to LazyColumn.
 */
package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.calrivik.library.compose.LazyColumn
import com.calrivik.library.compose.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.calrivik.library.ui.TextButton
import com.calrivik.taxi.data.NewCard

/**
 * The args are typed Any so that one class can serve both bodies, which makes the casts in invoke
 * the contract. For classId 0, arg1 must be a Context, arg2 the submit callback and arg3 through
 * arg8 MutableStates, otherwise invoke throws ClassCastException.
 */
internal class AccountsScreenComposable(
        private val classId: Int,
        private val flag: Boolean,
        private val arg1: Any,
        private val arg2: Any,
        private val arg3: Any,
        private val arg4: Any,
        private val arg5: Any,
        private val arg6: Any,
        private val arg7: Any,
        private val arg8: Any,
    ) : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            when (classId) {
                0 -> {
                    val context = arg1 as Context
                    val onSubmit = arg2 as (NewCard, Boolean) -> Unit
                    // When the composer reports that this group need not run, the else branch
                    // skips it and the button from the previous composition stays as it was.
                    if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                        // The click handler is rebuilt only when the context or the callback changes.
                        val changed = p1.changedInstance(context) or p1.changed(onSubmit)
                        var onClick = p1.rememberedValue()
                        // Composer.Empty means nothing has been remembered yet, so on the first
                        // composition a handler is built even though changed is false.
                        if (changed || onClick === Composer.Empty) {
                            onClick =
                                SubmitCardAction(
                                    context,
                                    arg3 as MutableState<*>,
                                    arg4 as MutableState<*>,
                                    arg5 as MutableState<*>,
                                    arg6 as MutableState<*>,
                                    onSubmit,
                                    arg7 as MutableState<*>,
                                    arg8 as MutableState<*>,
                                )
                            // Storing the handler lets later recompositions hand TextButton the
                            // same instance until the context or the callback changes.
                            p1.updateRememberedValue(onClick)
                        }
                        // flag is passed inverted as the third argument, and the content slot
                        // always gets the fixed submitCardButtonContent.
                        TextButton(
                            onClick as () -> Unit,
                            null,
                            !flag,
                            null,
                            null,
                            null,
                            submitCardButtonContent,
                            p1,
                            1572864,
                            58,
                        )
                    } else {
                        // This keeps the slots of the skipped group, including the remembered
                        // handler, in place for the next composition.
                        p1.skipToGroupEnd()
                    }
                }
                else ->
                    LazyColumn(
                        arg1 as Modifier,
                        arg2 as LazyListState,
                        arg3 as PaddingValues,
                        arg4 as Arrangement.Vertical,
                        arg5 as Alignment.Horizontal,
                        arg6 as TargetedFlingBehavior,
                        flag,
                        arg7 as OverscrollEffect,
                        arg8 as LazyListScope.() -> Unit,
                        p1,
                        updateChangedFlags(24577),
                    )
            }
        }
    }
