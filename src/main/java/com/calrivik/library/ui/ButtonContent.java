/*
 * Captures every argument of one IconsKt.Button call so that a later invoke can repeat that call.
 * The constructor only stores values, and every field is final, so repeated invokes issue the same
 * call. On invoke the first argument is cast to Composer, a flags value is built from the stored
 * changed field with bit 0 set, and the stored fields are passed on in Button's parameter order,
 * with defaults last.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final ButtonColors colors;
    public final ButtonElevation elevation;
    public final PaddingValues contentPadding;
    public final ComposableLambdaImpl content;
    /**
     * Flags taken at construction; invoke sets bit 0 before handing them to Updater, so 4 becomes
     * 5 and 5 stays 5.
     */
    public final int changed;
    public final int defaults;

    public ButtonContent(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, PaddingValues contentPadding, ComposableLambdaImpl content, int changed, int defaults) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Throws ClassCastException unless the caller passes a Composer; the second argument must
        // likewise be a Number.
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The flags come from the stored field, not from the value passed to invoke.
        int changed2 = Updater.updateChangedFlags(this.changed | 1);
        // The order must match IconsKt.Button exactly: composer and flags follow content, and
        // defaults comes last.
        IconsKt.Button(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.contentPadding, this.content, composer2, changed2, this.defaults);
        return Unit.INSTANCE;
    }
}
