/*
 * Stores the click handler, modifier, enabled state, colors and content of one IconsKt.IconButton
 * call, and replays that call when invoke receives a Composer. Unlike the classes that keep their
 * flags in a field, this one feeds Updater a fixed constant, so every invoke passes identical
 * flags. No defaults argument is passed on.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final IconButtonColors colors;
    /**
     * The content lambda is stored and passed along without being called here.
     */
    public final ComposableLambdaImpl content;

    public IconButtonContent(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors, ComposableLambdaImpl content, int flags) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // A fixed constant replaces a stored flags field, so the result is the same on every
        // invoke.
        int changed2 = Updater.updateChangedFlags(24577);
        IconsKt.IconButton(this.onClick, this.modifier, this.enabled, this.colors, this.content, composer2, changed2);
        return Unit.INSTANCE;
    }
}
