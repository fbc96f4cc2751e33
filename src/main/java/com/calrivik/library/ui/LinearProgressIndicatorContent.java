/*
 * Stores the progress supplier, modifier, colors and stroke cap of one
 * IconsKt.LinearProgressIndicator__5eSR_E call, and repeats the call on invoke. The flags given to
 * Updater are the constant 1, whatever flags were given to the constructor.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinearProgressIndicatorContent implements Function2 {
    /**
     * Kept as a Function0 and handed over without being called here, so no progress value is read
     * at construction.
     */
    public final Function0 progress;
    public final Modifier modifier;
    public final long color;
    public final long trackColor;
    /**
     * Passed through as a plain int, with no check against any set of values.
     */
    public final int strokeCap;

    public LinearProgressIndicatorContent(Function0 progress, Modifier modifier, long color, long trackColor, int strokeCap, int flags) {
        this.progress = progress;
        this.modifier = modifier;
        this.color = color;
        this.trackColor = trackColor;
        this.strokeCap = strokeCap;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The constant 1 is used, so every invoke passes the same flags.
        int changed2 = Updater.updateChangedFlags(1);
        IconsKt.LinearProgressIndicator__5eSR_E(this.progress, this.modifier, this.color, this.trackColor, this.strokeCap, composer2, changed2);
        return Unit.INSTANCE;
    }
}
