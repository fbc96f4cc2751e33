/*
 * Stores the arguments of one IconsKt.CircularProgressIndicator_tAjK0ZQ call and repeats that call
 * whenever invoke is given a Composer. The stored changed flags get bit 0 set on each invoke,
 * while defaults is passed through as given.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CircularProgressIndicatorContent implements Function2 {
    public final Modifier modifier;
    /**
     * Both colors are held as packed long values and passed on untouched.
     */
    public final long color;
    public final float strokeWidth;
    public final long trackColor;
    public final int changed;
    public final int defaults;

    public CircularProgressIndicatorContent(Modifier modifier, long color, float strokeWidth, long trackColor, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.trackColor = trackColor;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // For example, stored flags of 0 reach Updater as 1, and stored flags of 3 stay 3.
        int changed2 = Updater.updateChangedFlags(this.changed | 1);
        // The composer and flags sit between trackColor and defaults in this call.
        IconsKt.CircularProgressIndicator_tAjK0ZQ(this.modifier, this.color, this.strokeWidth, this.trackColor, composer2, changed2, this.defaults);
        return Unit.INSTANCE;
    }
}
