/*
 * Stores the arguments of one IconsKt.OutlinedButton call and repeats that call when invoke gets a
 * Composer. The class keeps no content lambda and no defaults value. The flags passed to Updater
 * are a fixed constant, so each invoke makes an identical call with the stored handler, modifier,
 * enabled state, shape, colors and padding.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OutlinedButtonContent implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final ButtonColors colors;
    /**
     * This padding is passed on as stored; no default padding is applied here.
     */
    public final PaddingValues contentPadding;

    public OutlinedButtonContent(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, PaddingValues contentPadding, int flags) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.contentPadding = contentPadding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // A fixed constant is used here instead of a stored flags field.
        int changed2 = Updater.updateChangedFlags(1572865);
        // Only six stored values go to OutlinedButton, followed by the composer and flags.
        IconsKt.OutlinedButton(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.contentPadding, composer2, changed2);
        return Unit.INSTANCE;
    }
}
