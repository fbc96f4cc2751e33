/*
 * Exposes material3 text, buttons, selection controls, progress indicators, a divider, a text
 * field, a list row, a scaffold, app bars and icons through entry points that take the Composer,
 * changed flags and, where present, a mask of defaulted arguments. Each entry point passes its
 * arguments to restartGroup, which decides from the flags and slot comparisons whether to run a
 * body that swaps masked or null arguments for material3 defaults. When a scope comes back, the
 * entry point registers a restart that calls it again, or hands its arguments to a restart class.
 * AppScaffold builds a whole screen frame and uses IconNavigation as its default back button.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calrivik.library.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LargeFlexibleTopAppBar
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MediumFlexibleTopAppBar
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import com.calrivik.library.compose.updateChangedFlags
import com.calrivik.taxi.ui.TopBarContainerColor
import androidx.compose.material3.Button as M3Button
import androidx.compose.material3.Checkbox as M3Checkbox
import androidx.compose.material3.CircularProgressIndicator as M3CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider as M3HorizontalDivider
import androidx.compose.material3.IconButton as M3IconButton
import androidx.compose.material3.LinearProgressIndicator as M3LinearProgressIndicator
import androidx.compose.material3.OutlinedButton as M3OutlinedButton
import androidx.compose.material3.OutlinedTextField as M3OutlinedTextField
import androidx.compose.material3.RadioButton as M3RadioButton
import androidx.compose.material3.Scaffold as M3Scaffold
import androidx.compose.material3.TextButton as M3TextButton
import androidx.compose.material3.TopAppBar as M3TopAppBar

/**
 * The UI library's composables in their compiled form (the class R8 merged them into): each takes
 * the composer, the changed flags (three bits per argument from bit 1, bit 0 forcing the call) and,
 * where it has defaults, the mask of the arguments left to them. Each opens a restart group, skips
 * when every argument compares the same and nothing forces it, and hands the composer the restart
 * class beside it, which calls it again with the same arguments.
 */
object IconsKt {

    /** Stands in the argument list for an argument that the shrunk signature no longer has. */
    private val Gone = Any()

    /**
     * The restart group of a compiled composable: argument i sits at changed bits 1 + 3i and at
     * default bit i; a defaulted argument counts as static, an uncertain one is compared in the slot
     * table. Runs [resolve] (the defaults read in the group itself) and [body] in the group unless it
     * may skip, and returns the scope for the restart lambda.
     */
    private fun Composer.restartGroup(
        key: Int, changed: Int, defaults: Int, args: Array<Any?>, resolve: Composer.() -> Unit = {}, body: @Composable () -> Unit,
    ): ScopeUpdateScope? {
        // Every later call in this method goes through the composer returned here, and the group
        // it opens is closed by endRestartGroup on every path.
        val composer = startRestartGroup(key)
        // Bit 0 (a restart) counts as a change, as in the compiler's mask.
        var differs = changed and 1 != 0
        // Arguments are checked in array order. composer.changed keeps each compared value in the
        // group's next slot, so the set and order of compared arguments must stay the same from
        // one composition to the next. Gone entries keep later arguments at their flag positions
        // without using a slot.
        args.forEachIndexed { i, arg ->
            if (arg === Gone) return@forEachIndexed
            // Three flag bits per argument from bit 1: argument 0 is at bits 1..3, argument 2 at
            // bits 7..9. Argument 10 starts at bit 31 and keeps only one bit. From argument 11 on,
            // the state reads as 0, so those arguments are compared in the slot table unless
            // defaulted.
            var state = if (1 + 3 * i < 32) (changed ushr (1 + 3 * i)) and 7 else 0
            // A defaulted argument never reaches composer.changed, because the body replaces its
            // value anyway. Example: a mask of 0b1110 marks arguments 1, 2 and 3.
            if (i < 32 && defaults and (1 shl i) != 0) {
                // State 3 has bit 0 set and bit 2 clear, so the check below never counts it as a
                // change.
                state = 3
            } else if (state and 3 == 0) {
                // Neither of the two low bits set means the caller did not know. composer.changed
                // then decides and stores the value for the next composition: 2 for different, 1
                // for the same.
                state = state or if (composer.changed(arg)) 2 else 1
            }
            // States 1 and 3 pass as unchanged. State 2, and any state with bit 2 set (4 becomes 5
            // or 6 above), count as a change.
            if (state and 1 == 0 || state and 4 != 0) differs = true
        }
        // The body runs when an argument differs or bit 0 forces it. shouldExecute also runs it
        // when the composer is not skipping.
        if (composer.shouldExecute(differs, changed and 1)) {
            // resolve runs first, inside the group, so composition locals it reads are read in
            // this group and its results can be captured by body. The body is then invoked as a
            // function of the composer and flags, with flags 0.
            composer.resolve()
            (body as (Composer, Int) -> Unit)(composer, 0)
        } else {
            // The skip keeps whatever the group emitted the last time it ran.
            composer.skipToGroupEnd()
        }
        // The result is null when the group needs no restart scope, which is why every caller
        // registers its restart through ?..
        return composer.endRestartGroup()
    }

    /** Hands the composer a restart class beside this one, a Function2 of composer and flags. */
    private fun ScopeUpdateScope.restartWith(restart: Function2<*, *, *>) = updateScope(restart as (Composer, Int) -> Unit)

    /** An unchecked cast: a composable lambda implements several function arities, which a checked cast rejects. */
    private fun <T> Any?.erased(): T = this as T

    /**
     * Tests bit i of the mask. With 0b1110, isDefault(1) is true and isDefault(0) is false.
     */
    private fun Int.isDefault(i: Int) = this and (1 shl i) != 0

    /** A packed colour argument; 0 (nothing given) takes [default]. */
    @Composable
    private fun color(packed: Long, default: Color): Color = if (packed == 0L) default else Color(packed.toULong())

    /** A content argument as the restart classes keep it: the composable lambda it is, or one around it. */
    private fun lambda(content: Any?): ComposableLambdaImpl? =
        content as? ComposableLambdaImpl ?: content?.let { ComposableLambdaImpl(content.hashCode(), true, it) }

    // Text --------------------------------------------------------------------------------------

    /**
     * material3 Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
     * textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout,
     * style) without the three arguments that every call left to their defaults; the flags and the
     * mask keep that full layout.
     */
    @JvmStatic
    fun Text__4IGK_g(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        // The body is built on every call but runs only when restartGroup executes it. Mask bits
        // 4, 9 and 15 belong to fontStyle, textAlign and onTextLayout, which this entry point does
        // not take, and are never read. Colours and text units arrive packed in Longs and are
        // rebuilt bit for bit. style!! throws if style is null while bit 16 is clear.
        val body: @Composable () -> Unit = {
            Text(
                text,
                modifier = if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
                color = if (defaults.isDefault(2)) Color.Unspecified else Color(color.toULong()),
                fontSize = if (defaults.isDefault(3)) TextUnit.Unspecified else TextUnit(fontSize),
                fontWeight = if (defaults.isDefault(5)) null else fontWeight,
                fontFamily = if (defaults.isDefault(6)) null else fontFamily,
                letterSpacing = if (defaults.isDefault(7)) TextUnit.Unspecified else TextUnit(letterSpacing),
                textDecoration = if (defaults.isDefault(8)) null else textDecoration,
                lineHeight = if (defaults.isDefault(10)) TextUnit.Unspecified else TextUnit(lineHeight),
                overflow = if (defaults.isDefault(11)) TextOverflow.Clip else TextOverflow(overflow),
                softWrap = if (defaults.isDefault(12)) true else softWrap,
                maxLines = if (defaults.isDefault(13)) Int.MAX_VALUE else maxLines,
                minLines = if (defaults.isDefault(14)) 1 else minLines,
                style = if (defaults.isDefault(16)) androidx.compose.material3.LocalTextStyle.current else style!!,
            )
        }
        // Only the first ten flag positions are listed, with Gone for fontStyle and textAlign.
        // lineHeight, overflow, softWrap, maxLines, minLines and style take no part in the skip
        // decision.
        val scope = composer.restartGroup(
            -1479160561, changed, defaults,
            arrayOf(text, modifier, color, fontSize, Gone, fontWeight, fontFamily, letterSpacing, textDecoration, Gone),
            body = body,
        )
        // On restart the same entry point runs again with bit 0 set in changed, which forces its
        // body to run. changed1 and the mask go along unchanged in meaning.
        scope?.updateScope { c, _ ->
            Text__4IGK_g(
                text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, lineHeight,
                overflow, softWrap, maxLines, minLines, style, c, updateChangedFlags(changed or 1),
                updateChangedFlags(changed1), defaults,
            )
        }
    }

    /** Text__4IGK_g as Kotlin callers call it with a Color value where compiled code passes its packed form. */
    @JvmStatic
    fun Text__4IGK_g(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = Text__4IGK_g(
        text, modifier, color.value.toLong(), fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )

    // Buttons -----------------------------------------------------------------------------------

    /**
     * material3 Button. Arguments by flag position: onClick, modifier, enabled, shape, colors,
     * elevation, (border, always left out), contentPadding, content.
     */
    @JvmStatic
    fun Button(
        onClick: Function0<*>?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, contentPadding: PaddingValues?, content: ComposableLambda?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        // Flag position 6 is border, which this entry point does not take, so Gone holds its place
        // and contentPadding and content stay at 7 and 8.
        val scope = composer.restartGroup(
            1093441417, changed, defaults,
            arrayOf(onClick, modifier, enabled, shape, colors, elevation, Gone, contentPadding, content),
        ) {
            // A null modifier becomes Modifier even without its mask bit. shape, colors and
            // contentPadding must be non-null unless defaulted, while elevation is passed as
            // given, null included. border and interactionSource are always null, and content is
            // cast unchecked to a RowScope lambda.
            M3Button(
                onClick as () -> Unit,
                if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
                if (defaults.isDefault(2)) true else enabled,
                if (defaults.isDefault(3)) ButtonDefaults.shape else shape!!,
                if (defaults.isDefault(4)) ButtonDefaults.buttonColors() else colors!!,
                if (defaults.isDefault(5)) ButtonDefaults.buttonElevation() else elevation,
                null,
                if (defaults.isDefault(7)) ButtonDefaults.ContentPadding else contentPadding!!,
                null,
                content.erased<@Composable RowScope.() -> Unit>(),
            )
        }
        // The restart class gets the arguments as received, with content passed through lambda()
        // so that it holds a ComposableLambdaImpl.
        scope?.restartWith(
            ButtonContent(onClick, modifier, enabled, shape, colors, elevation, contentPadding, lambda(content), changed, defaults)
        )
    }

    /** material3 TextButton. Arguments by flag position: onClick, modifier, enabled, shape, colors, contentPadding, content. */
    @JvmStatic
    fun TextButton(
        onClick: Function0<*>?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        contentPadding: PaddingValues?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        // The seven arguments take flag positions 0..6 with no gaps.
        val scope = composer.restartGroup(
            -1776134358, changed, defaults, arrayOf(onClick, modifier, enabled, shape, colors, contentPadding, content),
        ) {
            // contentPadding and content are named because material3 puts elevation and border
            // between colors and contentPadding, and interactionSource before content; those keep
            // material3's defaults.
            M3TextButton(
                onClick as () -> Unit,
                if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
                if (defaults.isDefault(2)) true else enabled,
                if (defaults.isDefault(3)) ButtonDefaults.textShape else shape!!,
                if (defaults.isDefault(4)) ButtonDefaults.textButtonColors() else colors!!,
                contentPadding = if (defaults.isDefault(5)) ButtonDefaults.TextButtonContentPadding else contentPadding!!,
                content = content.erased<@Composable RowScope.() -> Unit>(),
            )
        }
        // The restart keeps content exactly as received, without lambda(), and sets bit 0 so that
        // the rerun executes.
        scope?.updateScope { c, _ ->
            TextButton(onClick, modifier, enabled, shape, colors, contentPadding, content, c, updateChangedFlags(changed or 1), defaults)
        }
    }

    /**
     * material3 OutlinedButton with the one content its calls had, R8 having folded that argument in;
     * as nothing tells what the button said, it shows a plain word.
     */
    @JvmStatic
    fun OutlinedButton(
        onClick: Function0<*>?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        contentPadding: PaddingValues?, composer: Composer, changed: Int,
    ) {
        // There is no mask, so every argument takes part in the skip decision; null arguments take
        // material3's outlined defaults in the body instead.
        val scope = composer.restartGroup(
            -1241632110, changed, 0, arrayOf(onClick, modifier, enabled, shape, colors, contentPadding),
        ) {
            // The label is always Text("OK"); this entry point has no way to receive other
            // content.
            M3OutlinedButton(
                onClick as () -> Unit,
                modifier ?: Modifier,
                enabled,
                shape ?: ButtonDefaults.outlinedShape,
                colors ?: ButtonDefaults.outlinedButtonColors(),
                contentPadding = contentPadding ?: ButtonDefaults.ContentPadding,
            ) { Text("OK") }
        }
        // The restart class gets the six arguments and the flags; there is no mask to pass on.
        scope?.restartWith(OutlinedButtonContent(onClick, modifier, enabled, shape, colors, contentPadding, changed))
    }

    /**
     * material3 IconButton. Its calls pass modifier, enabled and colors as the placeholders of left-out
     * arguments (null, false, null) and R8 folded their defaults mask in, so those take their defaults.
     */
    @JvmStatic
    fun IconButton(
        onClick: Function0<*>?, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, content: Any?,
        composer: Composer, changed: Int,
    ) {
        // The fixed mask 0b1110 marks modifier, enabled and colors as defaulted, so only onClick
        // and content are ever compared, whatever values arrive in the others.
        val scope = composer.restartGroup(
            -1929011330, changed, 0b1110, arrayOf(onClick, modifier, enabled, colors, content),
        ) {
            // enabled is not passed, so the button keeps material3's default. Non-null modifier
            // and colors are still used, even though they never trigger a rerun on their own.
            M3IconButton(
                onClick as () -> Unit,
                modifier ?: Modifier,
                colors = colors ?: IconButtonDefaults.iconButtonColors(),
                content = content.erased<@Composable () -> Unit>(),
            )
        }
        // content goes through lambda() before the restart class keeps it.
        scope?.restartWith(IconButtonContent(onClick, modifier, enabled, colors, lambda(content), changed))
    }

    /** material3 RadioButton(selected, onClick, modifier, enabled). */
    @JvmStatic
    fun RadioButton(selected: Boolean, onClick: Function0<*>?, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int) {
        // All four arguments are compared.
        val scope = composer.restartGroup(408580840, changed, 0, arrayOf(selected, onClick, modifier, enabled)) {
            // onClick may be null and is passed as such; the colours are always
            // RadioButtonDefaults.colors().
            M3RadioButton(selected, onClick as (() -> Unit)?, modifier ?: Modifier, enabled, RadioButtonDefaults.colors())
        }
        scope?.restartWith(RadioButtonContent(selected, onClick, modifier, enabled, changed))
    }

    /** material3 Checkbox(checked, onCheckedChange, modifier, enabled, colors). */
    @JvmStatic
    fun Checkbox(
        checked: Boolean, onCheckedChange: kotlin.jvm.functions.Function1<*, *>?, modifier: Modifier, enabled: Boolean, colors: CheckboxColors,
        composer: Composer, changed: Int,
    ) {
        // modifier and colors are non-null here, so there is no default handling, and all five
        // arguments are compared.
        val scope = composer.restartGroup(-1406741137, changed, 0, arrayOf(checked, onCheckedChange, modifier, enabled, colors)) {
            // onCheckedChange is cast unchecked, and null passes through as null.
            M3Checkbox(checked, onCheckedChange as ((Boolean) -> Unit)?, modifier, enabled, colors)
        }
        // The rerun gets bit 0 set, so it executes even if nothing else changed.
        scope?.updateScope { c, _ -> Checkbox(checked, onCheckedChange, modifier, enabled, colors, c, updateChangedFlags(changed or 1)) }
    }

    // Progress and dividers ---------------------------------------------------------------------

    /** material3 indeterminate CircularProgressIndicator(modifier, color, strokeWidth, trackColor). */
    @JvmStatic
    fun CircularProgressIndicator_tAjK0ZQ(
        modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, composer: Composer, changed: Int, defaults: Int,
    ) {
        // Mask bits 0..3 map one to one onto modifier, color, strokeWidth and trackColor.
        val scope = composer.restartGroup(-1017454224, changed, defaults, arrayOf(modifier, color, strokeWidth, trackColor)) {
            // strokeWidth arrives as a Dp's float value and the colours packed, and each is
            // rebuilt here. For example, Color.Red.value.toLong() becomes Color.Red again.
            M3CircularProgressIndicator(
                if (defaults.isDefault(0)) Modifier else modifier ?: Modifier,
                if (defaults.isDefault(1)) ProgressIndicatorDefaults.circularColor else Color(color.toULong()),
                if (defaults.isDefault(2)) ProgressIndicatorDefaults.CircularStrokeWidth else Dp(strokeWidth),
                if (defaults.isDefault(3)) ProgressIndicatorDefaults.circularIndeterminateTrackColor else Color(trackColor.toULong()),
            )
        }
        scope?.restartWith(CircularProgressIndicatorContent(modifier, color, strokeWidth, trackColor, changed, defaults))
    }

    /** material3 LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap), the progress kept within 0..1. */
    @JvmStatic
    fun LinearProgressIndicator__5eSR_E(
        progress: Function0<*>, modifier: Modifier?, color: Long, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int,
    ) {
        // There is no mask; colours instead use 0 to mean the material default, handled by color()
        // in the body.
        val scope = composer.restartGroup(1530271010, changed, 0, arrayOf(progress, modifier, color, trackColor, strokeCap)) {
            // progress is passed on through IconsKtExternalSyntheticLambda10 with 1 as its second
            // argument, and the result is used as the Float supplier. strokeCap's Int is wrapped
            // back into a StrokeCap.
            M3LinearProgressIndicator(
                IconsKtExternalSyntheticLambda10(progress as () -> Any?, 1) as () -> Float,
                modifier ?: Modifier,
                color(color, ProgressIndicatorDefaults.linearColor),
                color(trackColor, ProgressIndicatorDefaults.linearTrackColor),
                StrokeCap(strokeCap),
            )
        }
        scope?.restartWith(LinearProgressIndicatorContent(progress, modifier, color, trackColor, strokeCap, changed))
    }

    /** material3 HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun HorizontalDivider_9IZ8Weo(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) {
        // Mask bits 0..2 are modifier, thickness and color.
        val scope = composer.restartGroup(75144485, changed, defaults, arrayOf(modifier, thickness, color)) {
            // Each masked argument takes the matching DividerDefaults value; otherwise thickness
            // becomes a Dp and color is unpacked.
            M3HorizontalDivider(
                if (defaults.isDefault(0)) Modifier else modifier ?: Modifier,
                if (defaults.isDefault(1)) DividerDefaults.Thickness else Dp(thickness),
                if (defaults.isDefault(2)) DividerDefaults.color else Color(color.toULong()),
            )
        }
        scope?.restartWith(HorizontalDividerContent(modifier, thickness, color, changed, defaults))
    }

    // Text field and list item ------------------------------------------------------------------

    /** material3 OutlinedTextField over a String; default bit i stands for argument i as listed. */
    @JvmStatic
    fun OutlinedTextField(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, enabled: Boolean, textStyle: TextStyle?,
        label: Function2<*, *, *>?, placeholder: Function2<*, *, *>?, leadingIcon: Function2<*, *, *>?,
        trailingIcon: Function2<*, *, *>?, visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?, singleLine: Boolean, minLines: Int, maxLines: Int, shape: Shape?,
        colors: TextFieldColors?, composer: Composer, changed: Int, defaults: Int,
    ) {
        // Default bit i is argument i in this list, from value at 0 to colors at 16. All seventeen
        // take part in the skip decision, and arguments 11..16, having no flag bits, go to the
        // slot table unless defaulted.
        val scope = composer.restartGroup(
            -1399555390, changed, defaults,
            arrayOf(
                value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon, trailingIcon,
                visualTransformation, keyboardOptions, keyboardActions, singleLine, minLines, maxLines, shape, colors,
            ),
        ) {
            // The material3 call is positional: readOnly is false, prefix, suffix and
            // supportingText are null, isError is false and interactionSource is null. material3
            // takes maxLines before minLines, hence bit 14 is checked before bit 13. A defaulted
            // maxLines is 1 when the singleLine argument as passed is true, otherwise
            // Int.MAX_VALUE.
            M3OutlinedTextField(
                value,
                onValueChange as (String) -> Unit,
                if (defaults.isDefault(2)) Modifier else modifier ?: Modifier,
                if (defaults.isDefault(3)) true else enabled,
                false,
                if (defaults.isDefault(4)) androidx.compose.material3.LocalTextStyle.current else textStyle!!,
                if (defaults.isDefault(5)) null else label.erased<(@Composable () -> Unit)?>(),
                if (defaults.isDefault(6)) null else placeholder.erased<(@Composable () -> Unit)?>(),
                if (defaults.isDefault(7)) null else leadingIcon.erased<(@Composable () -> Unit)?>(),
                if (defaults.isDefault(8)) null else trailingIcon.erased<(@Composable () -> Unit)?>(),
                null, null, null, false,
                if (defaults.isDefault(9)) VisualTransformation.None else visualTransformation!!,
                if (defaults.isDefault(10)) KeyboardOptions.Default else keyboardOptions!!,
                if (defaults.isDefault(11)) KeyboardActions.Default else keyboardActions!!,
                if (defaults.isDefault(12)) false else singleLine,
                if (defaults.isDefault(14)) (if (singleLine) 1 else Int.MAX_VALUE) else maxLines,
                if (defaults.isDefault(13)) 1 else minLines,
                null,
                if (defaults.isDefault(15)) OutlinedTextFieldDefaults.shape else shape!!,
                if (defaults.isDefault(16)) OutlinedTextFieldDefaults.colors() else colors!!,
            )
        }
        // The restart class gets every argument and both flag words as received.
        scope?.restartWith(
            OutlinedTextFieldContent(
                value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon, trailingIcon,
                visualTransformation, keyboardOptions, keyboardActions, singleLine, minLines, maxLines, shape, colors,
                changed, defaults,
            )
        )
    }

    /**
     * The layout of one list row: the content inside the row's padding, on the container colour of
     * [colors], in its headline colour, or its disabled one when not enabled.
     */
    @JvmStatic
    fun SafeListItemLayout(
        colors: ListItemColors, modifier: Modifier?, enabled: Boolean, contentPadding: PaddingValues, content: Function2<*, *, *>,
        composer: Composer, changed: Int,
    ) {
        // There is no mask; all five arguments are compared.
        val scope = composer.restartGroup(-1647707763, changed, 0, arrayOf(colors, modifier, enabled, contentPadding, content)) {
            // The background comes before the padding in the chain, so the container colour also
            // fills the padded area.
            Box((modifier ?: Modifier).background(colors.containerColor).padding(contentPadding)) {
                // The content sees LocalContentColor set to the headline colour, or the disabled
                // headline colour when enabled is false, so text and icons inside take that colour
                // by default.
                CompositionLocalProvider(
                    LocalContentColor provides if (enabled) colors.headlineColor else colors.disabledHeadlineColor,
                    content.erased<@Composable () -> Unit>(),
                )
            }
        }
        scope?.restartWith(SafeListItemLayoutContent(colors, modifier, enabled, contentPadding, content, changed))
    }

    // Scaffold and app bar ----------------------------------------------------------------------

    /** material3 Scaffold(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, its position, colours, content). */
    @JvmStatic
    fun Scaffold_zOzJ79U(
        modifier: Modifier?, topBar: ComposableLambda?, bottomBar: ComposableLambda?, snackbarHost: ComposableLambda?,
        floatingActionButton: ComposableLambda?, floatingActionButtonPosition: Int, containerColor: Long, contentColor: Long,
        content: ComposableLambda, composer: Composer, changed: Int,
    ) {
        // There is no mask, so all nine arguments are compared; content, the ninth, sits at flag
        // bits 25..27.
        val scope = composer.restartGroup(
            -1165474405, changed, 0,
            arrayOf(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition, containerColor, contentColor, content),
        ) {
            // The container colour is worked out first so that a default content colour is the one
            // contentColorFor pairs with it; a packed 0 means the theme background.
            val container = color(containerColor, androidx.compose.material3.MaterialTheme.colorScheme.background)
            // Null slots become empty lambdas, the Int position is wrapped back into FabPosition,
            // and the insets are always ScaffoldDefaults.contentWindowInsets.
            M3Scaffold(
                modifier ?: Modifier,
                topBar.erased<(@Composable () -> Unit)?>() ?: {},
                bottomBar.erased<(@Composable () -> Unit)?>() ?: {},
                snackbarHost.erased<(@Composable () -> Unit)?>() ?: {},
                floatingActionButton.erased<(@Composable () -> Unit)?>() ?: {},
                FabPosition(floatingActionButtonPosition),
                container,
                color(contentColor, androidx.compose.material3.contentColorFor(container)),
                ScaffoldDefaults.contentWindowInsets,
                content.erased<@Composable (PaddingValues) -> Unit>(),
            )
        }
        // Each slot is wrapped by lambda() for the restart class; a null slot stays null.
        scope?.restartWith(
            ScaffoldContent(
                modifier, lambda(topBar), lambda(bottomBar), lambda(snackbarHost), lambda(floatingActionButton),
                floatingActionButtonPosition, containerColor, contentColor, lambda(content), changed,
            )
        )
    }

    /** material3 TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, colors, scrollBehavior). */
    @JvmStatic
    fun TopAppBar_iHT_50w(
        title: ComposableLambda, modifier: Modifier?, navigationIcon: Function2<*, *, *>?, actions: ComposableLambda?,
        expandedHeight: Float, colors: TopAppBarColors?, scrollBehavior: TopAppBarScrollBehavior?, composer: Composer, changed: Int,
    ) {
        val scope = composer.restartGroup(
            1906353009, changed, 0, arrayOf(title, modifier, navigationIcon, actions, expandedHeight, colors, scrollBehavior),
        ) {
            // expandedHeight falls back to TopAppBarExpandedHeight when it is unspecified (NaN) or
            // not above 0: 64f gives 64.dp, and 0f gives the default. navigationIcon and actions
            // default to empty slots.
            M3TopAppBar(
                title.erased<@Composable () -> Unit>(),
                modifier ?: Modifier,
                navigationIcon.erased<(@Composable () -> Unit)?>() ?: {},
                actions.erased<(@Composable RowScope.() -> Unit)?>() ?: {},
                if (Dp(expandedHeight).isSpecified && expandedHeight > 0f) Dp(expandedHeight) else TopAppBarDefaults.TopAppBarExpandedHeight,
                TopAppBarDefaults.windowInsets,
                colors ?: TopAppBarDefaults.topAppBarColors(),
                scrollBehavior,
            )
        }
        // title and actions go through lambda(); navigationIcon is kept as received.
        scope?.restartWith(
            TopAppBarContent(lambda(title), modifier, navigationIcon, lambda(actions), expandedHeight, colors, scrollBehavior, changed)
        )
    }

    /**
     * The app's screen frame: a Scaffold whose top bar shows [title] (or [titleContent]), the back
     * button when [onClick] is given (or [navigationIcon]) and [actions], sized by [size] and aligned
     * by [alignment]; the bar takes the scrolled container colour once content scrolls under it.
     * [bottomBar] is the bottom bar and [content] the screen, given the Scaffold's inner padding.
     * Default bits: 1 modifier, 2 onClick, 3 alignment, 4 size, 6 scrollBehavior, 7 titleContent,
     * 8 actions, 9 navigationIcon, 10 bottomBar.
     */
    @JvmStatic
    @OptIn(ExperimentalMaterial3ExpressiveApi::class)
    fun AppScaffold(
        title: String, modifier: Modifier?, onClick: Function0<*>?, alignment: AppBarAlignment?, size: AppBarSize?,
        content: Function3<*, *, *, *>, scrollBehavior: TopAppBarScrollBehavior?, titleContent: Function2<*, *, *>?,
        actions: Function2<*, *, *>?, navigationIcon: Function2<*, *, *>?, bottomBar: ComposableLambda?,
        composer: Composer, changed: Int, defaultMask: Int,
    ) {
        // bottomBar is not listed, so it takes no part in the skip decision; navigationIcon, at
        // index 9, takes flag bits 28..30.
        val scope = composer.restartGroup(
            -589373286, changed, defaultMask,
            arrayOf(title, modifier, onClick, alignment, size, content, scrollBehavior, titleContent, actions, navigationIcon),
        ) {
            // Mask bit 4 or a null size gives a small bar.
            val barSize = if (defaultMask.isDefault(4)) AppBarSize.Small else size ?: AppBarSize.Small
            // appBarScrollBehavior() is used when bit 6 is set or no behaviour is given; its
            // result may still be null, which the modifier chain below checks.
            val behavior = if (defaultMask.isDefault(6) || scrollBehavior == null) appBarScrollBehavior() else scrollBehavior
            // With bit 2 set there is no back action, whatever onClick holds.
            val onBack = if (defaultMask.isDefault(2)) null else onClick as (() -> Unit)?
            val colors = TopAppBarDefaults.topAppBarColors()
            // The bar colour is the result of invoking what TopBarContainerColor returns for the
            // behaviour and the default colours.
            val barColor = TopBarContainerColor(behavior, colors)()
            // Both container colours get the same value, so material3's own scrolled-colour change
            // has nothing to switch between; any change on scroll comes from barColor.
            val barColors = colors.copy(containerColor = barColor, scrolledContainerColor = barColor)
            // titleContent is used unless bit 7 is set or it is null; otherwise the title string
            // is shown as Text.
            val titleSlot: @Composable () -> Unit =
                titleContent.takeUnless { defaultMask.isDefault(7) }.erased<(@Composable () -> Unit)?>() ?: { Text(title) }
            // navigationIcon is used unless bit 9 is set or it is null. Otherwise the slot shows
            // the back button only when onBack exists, and is empty when it does not.
            val navigationSlot: @Composable () -> Unit =
                navigationIcon.takeUnless { defaultMask.isDefault(9) }.erased<(@Composable () -> Unit)?>()
                    ?: { if (onBack != null) IconNavigation(onBack, androidx.compose.runtime.currentComposer, 0) }
            // Actions count only when given and bit 8 is clear.
            val actionSlot = actions.takeUnless { defaultMask.isDefault(8) }.erased<(@Composable () -> Unit)?>()
            // The actions are wrapped as a RowScope lambda for the bar's actions slot; without
            // them the row is empty.
            val actionRow: @Composable RowScope.() -> Unit = { actionSlot?.invoke() }
            // Centring needs an alignment actually passed (bit 3 clear) that equals Center; only
            // the small bar uses it.
            val centered = !defaultMask.isDefault(3) && alignment == AppBarAlignment.Center
            // nestedScroll links the content's scrolling to the behaviour so that the bar reacts
            // to it; with no behaviour the modifier is used as it is.
            M3Scaffold(
                (if (defaultMask.isDefault(1)) Modifier else modifier ?: Modifier)
                    .let { if (behavior != null) it.nestedScroll(behavior.nestedScrollConnection) else it },
                topBar = {
                    when (barSize) {
                        // Every bar gets the same slots, colours and behaviour; only the bar
                        // composable differs by size and alignment.
                        AppBarSize.Small -> if (centered) {
                            CenterAlignedTopAppBar(titleSlot, Modifier, navigationSlot, actionRow, colors = barColors, scrollBehavior = behavior)
                        } else {
                            M3TopAppBar(titleSlot, Modifier, navigationSlot, actionRow, colors = barColors, scrollBehavior = behavior)
                        }
                        // The flexible bars take the title first and the other slots by name, so
                        // their modifier keeps material3's default.
                        AppBarSize.MediumFlexible -> MediumFlexibleTopAppBar(
                            titleSlot, navigationIcon = navigationSlot, actions = actionRow, colors = barColors, scrollBehavior = behavior,
                        )
                        AppBarSize.LargeFlexible -> LargeFlexibleTopAppBar(
                            titleSlot, navigationIcon = navigationSlot, actions = actionRow, colors = barColors, scrollBehavior = behavior,
                        )
                    }
                },
                bottomBar = bottomBar.takeUnless { defaultMask.isDefault(10) }.erased<(@Composable () -> Unit)?>() ?: {},
                content = content.erased<@Composable (PaddingValues) -> Unit>(),
            )
        }
        // bottomBar goes through lambda() for the restart class, and the remaining arguments are
        // passed as received.
        scope?.restartWith(
            AppScaffoldContent(
                title, modifier, onClick, alignment, size, content, scrollBehavior, titleContent, actions, navigationIcon,
                lambda(bottomBar), changed, defaultMask,
            )
        )
    }

    // Icons -------------------------------------------------------------------------------------

    /** The back button of an app bar: an IconButton with the back arrow that calls [onClick]. */
    @JvmStatic
    fun IconNavigation(onClick: Function0<*>?, composer: Composer, changed: Int) {
        // Only onClick takes part in the skip decision.
        val scope = composer.restartGroup(-1203525787, changed, 0, arrayOf(onClick)) {
            // The arrow carries "Back" as its content description, and onClick is cast unchecked
            // to a click handler.
            M3IconButton(onClick as () -> Unit) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
        }
        // The restart goes through IconsKtExternalSyntheticLambda11 with onClick, the flags and 0.
        scope?.restartWith(IconsKtExternalSyntheticLambda11(onClick as (() -> Unit)?, changed, 0))
    }

    /** An icon's tint: the one given, or (left out or 0) the content colour, read in the icon's own group. */
    private fun Composer.tint(tint: Long, defaults: Int): Color =
        (if (defaults.isDefault(1) || tint == 0L) consume(LocalContentColor) else Color(tint.toULong()))

    /** The Material icon [vector] in [tint]. */
    private fun Composer.icon(key: Int, vector: ImageVector, modifier: Modifier?, tint: Long, changed: Int, defaults: Int): ScopeUpdateScope? {
        // color is filled by resolve inside the group and read by the body, which runs after it;
        // when the group skips, neither runs.
        var color = Color.Unspecified
        // Only modifier and tint are compared; the key and vector are fixed for each icon. The
        // content description is null.
        return restartGroup(key, changed, defaults, arrayOf(modifier, tint), { color = tint(tint, defaults) }) {
            Icon(vector, null, if (defaults.isDefault(0)) Modifier else modifier ?: Modifier, color)
        }
    }

    /** A placeholder for an icon that material-icons-core lacks: one solid [shape] in the icon's size and [tint]. */
    private fun Composer.placeholder(key: Int, shape: Shape, modifier: Modifier?, tint: Long, changed: Int, defaults: Int): ScopeUpdateScope? {
        // This follows the same order as icon: the tint is resolved in the group first, then read
        // by the body.
        var color = Color.Unspecified
        return restartGroup(key, changed, defaults, arrayOf(modifier, tint), { color = tint(tint, defaults) }) {
            // A 24 dp box with 3 dp padding fills the inner 18 × 18 dp with the tinted shape.
            Box((if (defaults.isDefault(0)) Modifier else modifier ?: Modifier).size(24.dp).padding(3.dp).background(color, shape))
        }
    }

    /**
     * The triangle's apex is at the top centre and its base runs along the bottom edge, in
     * whatever size the shape is drawn.
     */
    private val Triangle = GenericShape { size, _ ->
        moveTo(size.width / 2f, 0f)
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
        close()
    }

    /**
     * The icon entry points without a mask pass 0, so the tint never counts as defaulted and only
     * a tint of 0 falls back to LocalContentColor.
     */
    @JvmStatic
    fun IconSettings_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        // The restart class gets Modifier in place of a null modifier, with the tint, the flags
        // and a trailing number that differs between the icons sharing
        // IconsKtExternalSyntheticLambda0.
        composer.icon(-1349187386, Icons.Filled.Settings, modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda0(modifier ?: Modifier, tint, changed, 0))
    }

    @JvmStatic
    fun IconStar_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        // This uses the same restart class as Settings, with 2 as its trailing number.
        composer.icon(1870826213, Icons.Filled.Star, modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda0(modifier ?: Modifier, tint, changed, 2))
    }

    /** No map icon in material-icons-core: a rounded square. */
    @JvmStatic
    fun IconMap_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        // The map placeholder is a square with 3 dp rounded corners.
        composer.placeholder(-1960405906, RoundedCornerShape(3.dp), modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda0(modifier ?: Modifier, tint, changed, 3))
    }

    @JvmStatic
    fun IconPerson_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        composer.icon(-474316745, Icons.Filled.Person, modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda0(modifier ?: Modifier, tint, changed, 4))
    }

    @JvmStatic
    fun IconHome_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        composer.icon(-1236215563, Icons.Filled.Home, modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda0(modifier ?: Modifier, tint, changed, 5))
    }

    @JvmStatic
    fun IconClose_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        composer.icon(1436217468, Icons.Filled.Close, modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda0(modifier ?: Modifier, tint, changed, 6))
    }

    /** No my-location icon in material-icons-core: a dot. */
    @JvmStatic
    fun IconMyLocation_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        // The my-location placeholder is a filled circle, restarted through
        // IconsKtExternalSyntheticLambda3 with 0 as its trailing number.
        composer.placeholder(-1126340262, CircleShape, modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda3(modifier ?: Modifier, tint, changed, 0))
    }

    @JvmStatic
    fun IconLocationOn_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
        // This shares IconsKtExternalSyntheticLambda3 with the my-location placeholder, with 1 as
        // its trailing number.
        composer.icon(1555467081, Icons.Filled.LocationOn, modifier, tint, changed, 0)
            ?.updateScope(IconsKtExternalSyntheticLambda3(modifier ?: Modifier, tint, changed, 1))
    }

    /** No navigation-arrow icon in material-icons-core: a triangle pointing up. */
    @JvmStatic
    fun IconNavigationArrow_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        // This entry point takes a mask, so modifier (bit 0) and tint (bit 1) can be left to
        // defaults; a defaulted tint reads LocalContentColor. The mask also goes to the restart
        // class.
        composer.placeholder(286384529, Triangle, modifier, tint, changed, defaults)
            ?.updateScope(IconsKtExternalSyntheticLambda2(modifier ?: Modifier, tint, changed, defaults, 0))
    }

    @JvmStatic
    fun IconSearch_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        // Like the navigation arrow, this passes its mask to both the group and
        // IconsKtExternalSyntheticLambda2, here with 1 as its trailing number.
        composer.icon(-1541227541, Icons.Filled.Search, modifier, tint, changed, defaults)
            ?.updateScope(IconsKtExternalSyntheticLambda2(modifier ?: Modifier, tint, changed, defaults, 1))
    }
}
