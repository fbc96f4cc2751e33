/*
 * Captures the full argument list of one IconsKt.OutlinedTextField call so that invoke can repeat
 * the call with a Composer. The constructor only stores values. On invoke the stored changed flags
 * get bit 0 set and go through Updater, and defaults is passed on unchanged. Because every field
 * is final, the text value shown is fixed at construction; a different value needs a new instance,
 * while edits reach onValueChange through the field call.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OutlinedTextFieldContent implements Function2 {
    /**
     * This text is passed as is, so a new instance is needed to show different text.
     */
    public final String value;
    /**
     * Stored and handed over without being called here; what receives new text depends on the
     * lambda the creator supplied.
     */
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    /**
     * The label, placeholder and icon slots are plain Function2 values forwarded without
     * inspection, so whatever each holds reaches the field call unchanged.
     */
    public final Function2 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    /**
     * minLines and maxLines are forwarded without any check here, so a pair such as 3 and 1
     * reaches OutlinedTextField unaltered.
     */
    public final int minLines;
    public final int maxLines;
    public final Shape shape;
    public final TextFieldColors colors;
    /**
     * Flags taken at construction; bit 0 is set at each invoke, so 8 becomes 9.
     */
    public final int changed;
    /**
     * Forwarded unchanged as the last argument to OutlinedTextField.
     */
    public final int defaults;

    public OutlinedTextFieldContent(String value, Function1 onValueChange, Modifier modifier, boolean enabled, TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int minLines, int maxLines, Shape shape, TextFieldColors colors, int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.shape = shape;
        this.colors = colors;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The stored flags are used here; the value passed to invoke is only unboxed.
        int changed2 = Updater.updateChangedFlags(this.changed | 1);
        // All seventeen stored values come first in constructor order, then the composer, the
        // updated flags and defaults.
        IconsKt.OutlinedTextField(this.value, this.onValueChange, this.modifier, this.enabled, this.textStyle, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.visualTransformation, this.keyboardOptions, this.keyboardActions, this.singleLine, this.minLines, this.maxLines, this.shape, this.colors, composer2, changed2, this.defaults);
        return Unit.INSTANCE;
    }
}
