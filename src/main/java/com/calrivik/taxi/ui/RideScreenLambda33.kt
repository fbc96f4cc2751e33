/*
 * Dispatches one of twelve callback bodies (subtypes 0 through 10 plus a fallback), each casting
 * up to three untyped arguments and the single captured boundArg to the types it needs. Several
 * bodies are composable content that ask the composer, through shouldExecute and the change flags,
 * whether to run or skip their group. Others update a text field selection, build a magnifier
 * modifier, measure a single layout child, forward an error, or release a mutex or semaphore.
 * Subtype 8 keeps a map from content key to movable content and wraps each new MovableContent in
 * another instance of this class with subtype 6, which renders it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.taxi.ui

import androidx.compose.foundation.text.HandleState
import com.calrivik.library.compose.`LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import com.calrivik.library.compose.`SelectionAdjustment$Companion`
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import com.calrivik.library.compose.`TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda4`
import com.calrivik.library.compose.`BadgeKt$$ExternalSyntheticLambda2`
import com.calrivik.library.compose.`Composer$Companion`
import com.calrivik.library.compose.GapComposer
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableState
import com.calrivik.library.compose.`Recomposer$$ExternalSyntheticLambda6`
import com.calrivik.library.compose.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.calrivik.library.compose.Expect_jvmKt
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.calrivik.library.compose.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import com.calrivik.library.compose.CompositionLocalsKt
import com.calrivik.library.compose.TextRangeKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Constraints
import com.calrivik.library.compose.ConstraintsKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.calrivik.library.compose.DpKt
import androidx.compose.ui.unit.IntSize
import androidx.navigation3.runtime.NavEntry
import com.calrivik.library.compose.`SceneSetupNavEntryDecorator$$ExternalSyntheticLambda2`
import com.calrivik.library.compose.SceneSetupNavEntryDecoratorKt
import com.calrivik.library.ui.IconsKt
import com.calrivik.taxi.R
import com.calrivik.taxi.data.Provider
import kotlinx.coroutines.sync.MutexImpl
import com.calrivik.library.compose.`MutexImpl$CancellableContinuationWithOwner`
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import com.calrivik.library.compose.`ForwardingFileSystem$$ExternalSyntheticLambda0`
import com.calrivik.library.compose.end
import com.calrivik.library.compose.currentCompositionLocalScope
import com.calrivik.library.compose.shouldExecute
import com.calrivik.library.compose.MovableContent
import com.calrivik.library.compose.MutexImpl
import com.calrivik.library.compose.RideScreenLambda24
import com.calrivik.library.compose.SaveableStateProvider
import com.calrivik.library.compose.`copy_Zbe2FdA$default`
import com.calrivik.library.compose.`enterSelectionMode$foundation`
import com.calrivik.library.compose.equals_impl0
import com.calrivik.library.compose.invokeMovableContentLambda
import com.calrivik.library.compose.measure_BRTryo0
import com.calrivik.library.compose.onStart_3MmeM6k
import com.calrivik.library.compose.roundToPx_0680j_4
import com.calrivik.library.compose.setHandleState
import com.calrivik.library.compose.updateFloatingToolbar

// Several lambda bodies share this class; subtype selects which one runs.
class RideScreenLambda33(@JvmField val boundArg: Any?, @JvmField val subtype: Byte) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Binds the mutex as boundArg and selects subtype 10, whose body clears the mutex owner and
     * unlocks it; the owner argument is not stored.
     */
    constructor(mutex: MutexImpl, owner: `MutexImpl$CancellableContinuationWithOwner`) : this(mutex, 10)

    public override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Sentinel that rememberedValue returns for an unfilled slot; subtypes 3 and 8 compare
        // against it by identity so values are created only on first composition or after a
        // relevant change.
        val empty = `Composer$Companion`.Empty
        val unit = Unit
        when (this.subtype.toInt()) {
            0 -> {
                val provider = this.boundArg as Provider
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // shouldExecute receives the lowest flag bit and whether the bits under 0x11
                // differ from 16; when it returns false the group is skipped. The label is the
                // book_with string formatted with provider.label.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    IconsKt.Text__4IGK_g(DpKt.stringResource(R.string.book_with, arrayOf<Any?>(provider.label), composer),
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val dragLambda = this.boundArg as `LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
                val change = p2 as PointerInputChange
                val position = change.position
                val dragObserver: TextDragObserver = dragLambda.`f$0`
                // Starts a drag at the pointer's position with no selection adjustment, through
                // the observer held in the lambda's f$0 field.
                dragObserver.onStart_3MmeM6k(position, `SelectionAdjustment$Companion`.None)
                return unit
            }
            2 -> {
                val node = this.boundArg as CoreTextFieldSemanticsModifierNode
                // Arguments are start offset, end offset and whether they already refer to the
                // original text; the Boolean result reports whether a new selection was applied.
                var start = p1 as Int
                var end = p2 as Int
                val relativeToOriginal = p3 as Boolean
                // Offsets in transformed text are mapped back through offsetMapping so they can be
                // compared with node.value, which holds the original text.
                if (!relativeToOriginal) {
                    start = node.offsetMapping.transformedToOriginal(start)
                }
                if (!relativeToOriginal) {
                    end = node.offsetMapping.transformedToOriginal(end)
                }
                var handled = true
                if (node.enabled) {
                    // packedValue keeps the selection start in the high 32 bits and the end in the
                    // low 32. A selection of 3..7 packs to 0x0000000300000007, so a request for
                    // 3..7 returns false with no side effects.
                    val selection: Long = node.value.selection.packedValue
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        val min = Math.min(start, end)
                        val handleState = HandleState.None
                        // The range must lie within 0..text length. With the text "hello" (length
                        // 5), a request for 2..9 fails because max 9 > 5. The toolbar is then
                        // hidden, the handles are set to None, and the body returns false.
                        if (min >= 0 && Math.max(start, end) <= node.value.annotatedString.text.length) {
                            // A non-collapsed range given in transformed coordinates enters
                            // selection mode. Otherwise the floating toolbar is hidden and the
                            // handles are cleared before the value is emitted.
                            if (!relativeToOriginal && start != end) {
                                node.manager.`enterSelectionMode$foundation`(true)
                            } else {
                                val manager = node.manager
                                manager.updateFloatingToolbar(false)
                                manager.setHandleState(handleState)
                            }
                            // The new selection is reported by emitting a TextFieldValue with
                            // unchanged text and the requested range through onValueChange;
                            // node.value is not changed here.
                            node.state.onValueChange.invoke(TextFieldValue(node.value.annotatedString,
                                    TextRangeKt.TextRange(start, end), null))
                        } else {
                            val manager = node.manager
                            manager.updateFloatingToolbar(false)
                            manager.setHandleState(handleState)
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }
            3 -> {
                val manager = this.boundArg as TextFieldSelectionManager
                val modifier = p1 as Modifier
                val composer = p2 as GapComposer
                // The replace group opened here is closed by composer.end(false) before returning.
                // The remembered slots below are read in a fixed order, so adding or reordering
                // remember steps changes which slot each step reads.
                composer.startReplaceGroup(1980580247)
                val density = composer.consume(CompositionLocalsKt.LocalDensity) as Density
                var sizeState = composer.rememberedValue()
                if (sizeState === empty) {
                    // The magnifier size state starts at IntSize(0L) and is shared by the center
                    // provider and the size updater below.
                    sizeState = Updater.`mutableStateOf$default`(IntSize(0L))
                    composer.updateRememberedValue(sizeState)
                }
                val magnifierSize = sizeState as MutableState<*>
                val managerChanged = composer.changedInstance(manager)
                var centerProvider = composer.rememberedValue()
                // The center provider is rebuilt whenever a different manager instance arrives, so
                // it never keeps reading an earlier manager.
                if (managerChanged || centerProvider === empty) {
                    centerProvider = `Recomposer$$ExternalSyntheticLambda6`(manager, magnifierSize, 11)
                    composer.updateRememberedValue(centerProvider)
                }
                val center = centerProvider as Function0<*>
                val densityChanged = composer.changed(density)
                var sizeUpdater = composer.rememberedValue()
                // The size updater captures density, so it is rebuilt whenever density changes.
                if (densityChanged || sizeUpdater === empty) {
                    sizeUpdater = `TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda4`(density, magnifierSize, 0)
                    composer.updateRememberedValue(sizeUpdater)
                }
                val onSizeChanged = sizeUpdater as Function1<*, *>
                // Both callbacks go into a composed modifier chained onto the incoming modifier,
                // and that modifier is this body's return value.
                val result = AbsoluteAlignment.`composed$default`(modifier,
                        RideScreenLambda24(center, onSizeChanged, 3))
                composer.end(false)
                return result
            }
            4 -> {
                val composable = this.boundArg as Function2<Any?, Any?, *>
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Runs the captured composable with the current composer and change flags of
                    // 0.
                    composable.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val heightProvider = this.boundArg as Function0<*>
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // The target height is read from the provider on every measure, so a new value
                // takes effect on the next layout pass.
                val height = (heightProvider.invoke() as Dp).value
                val constraintsValue = constraints.value
                // A height equal to NaN by Dp.equals_impl0 yields 0. Otherwise the height is
                // rounded to pixels and clamped into the constraints' height range. For example,
                // 40 dp at density 2 gives 80 px, which becomes 60 when the maximum height is 60.
                val constrainedHeight = ConstraintsKt.constrainHeight_K40F9xA(if (!Dp.equals_impl0(height,
                        Float.NaN)) scope.roundToPx_0680j_4(height) else 0, constraintsValue)
                // The child is measured with a copy of the incoming constraints built with
                // constrainedHeight. The layout takes exactly the child's measured width and
                // height and places the child through the BadgeKt lambda.
                val placeable: Placeable = measurable.measure_BRTryo0(Constraints.`copy_Zbe2FdA$default`(constraints.value,
                        0, 0, constrainedHeight, 0, 11))
                return scope.layout(placeable.width, placeable.height, emptyMap(),
                        `BadgeKt$$ExternalSyntheticLambda2`(placeable, 9))
            }
            6 -> {
                val content = this.boundArg as MovableContent<Any?>
                val composer = p2 as GapComposer
                var flags = p3 as Int
                // When the bits under 6 carry no change information for p1, the composer checks p1
                // itself: by equality, or by instance when bit 8 is set. The result is ORed in as
                // 4 for changed and 2 for unchanged.
                if ((flags and 6) == 0) {
                    flags = flags or (if (if ((flags and 8) == 0) composer.changed(p1) else composer.changedInstance(p1)) 4 else 2)
                }
                // This test uses mask 0x13 against 18, so the change bits for p1 computed above
                // are taken into account.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // Renders the movable content with p1 as its parameter and the current
                    // composition local scope.
                    composer.invokeMovableContentLambda(content, composer.currentCompositionLocalScope(), p1, false)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            7 -> {
                val holder = this.boundArg as SaveableStateHolder
                val entry = p1 as NavEntry<*>
                val composer = p2 as GapComposer
                var flags = p3 as Int
                // When the caller supplied no change bits, they are computed here: 4 if
                // composer.changed reports the entry changed, otherwise 2.
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(entry)) 4 else 2)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // The entry's content is wrapped in SaveableStateProvider keyed by contentKey,
                    // so saveable state is kept per content key in the holder.
                    holder.SaveableStateProvider(entry.contentKey,
                            Expect_jvmKt.rememberComposableLambda(121262920,
                                    `SceneSetupNavEntryDecorator$$ExternalSyntheticLambda2`(entry, 1), composer),
                            composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            8 -> {
                val contentMap = this.boundArg as SnapshotStateMap<Any?, Any?>
                val entry = p1 as NavEntry<*>
                val composer = p2 as GapComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(entry)) 4 else 2)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val contentKey = entry.contentKey
                    // Entries whose content key is in LocalEntriesToExcludeFromCurrentScene are
                    // not composed in this scene.
                    val excluded = composer.consume(SceneSetupNavEntryDecoratorKt.LocalEntriesToExcludeFromCurrentScene) as Set<*>
                    if (!excluded.contains(contentKey)) {
                        composer.startReplaceGroup(1574916499)
                        // The movable group keyed by contentKey keeps each entry's slots,
                        // including the remembered content, attached to that key when entries are
                        // reordered.
                        composer.startMovableGroup(1159182959, contentKey)
                        var movableContent = composer.rememberedValue()
                        if (movableContent === empty) {
                            // contentMap is shared across calls, so a content key seen before
                            // reuses its stored ComposableLambdaImpl. A new key gets fresh
                            // MovableContent wrapped in subtype 6 of this class, and that wrapper
                            // is stored in the map.
                            var stored = contentMap.get(contentKey)
                            if (stored == null) {
                                val content = MovableContent<Any?>()
                                stored = ComposableLambdaImpl(1032736913, true, RideScreenLambda33(content, 6))
                                contentMap.put(contentKey, stored)
                            }
                            movableContent = stored as ComposableLambdaImpl
                            composer.updateRememberedValue(movableContent)
                        }
                        (movableContent as ComposableLambdaImpl)
                                .invoke(Expect_jvmKt.rememberComposableLambda(-804085656,
                                        `SceneSetupNavEntryDecorator$$ExternalSyntheticLambda2`(entry, 0), composer),
                                        composer, 54)
                        // These two ends close the movable group and then the replace group, in
                        // reverse of the order they were opened.
                        composer.end(false)
                        composer.end(false)
                    } else {
                        // An empty replace group keeps the group structure in step with the other
                        // branch when the entry is excluded.
                        composer.startReplaceGroup(1576267665)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            9 -> {
                val callback = this.boundArg as `ForwardingFileSystem$$ExternalSyntheticLambda0`
                // Hands the received Throwable to the captured callback.
                callback.invoke(p1 as Throwable)
                return unit
            }
            10 -> {
                val mutex = this.boundArg as MutexImpl
                // The recorded owner is cleared through the field updater before unlock is called
                // with a null owner.
                MutexImpl.`owner$volatile$FU`.set(mutex, null)
                mutex.unlock(null)
                return unit
            }
            else -> {
                (this.boundArg as SemaphoreAndMutexImpl).release()
                return unit
            }
        }
    }
}
