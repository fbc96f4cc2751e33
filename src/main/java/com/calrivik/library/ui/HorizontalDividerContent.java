/*
 * Keeps the modifier, thickness, color and flags of one IconsKt.HorizontalDivider_9IZ8Weo call and
 * repeats it on each invoke. The stored changed value gets bit 0 set, while defaults is passed on
 * as given.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HorizontalDividerContent implements Function2 {
    public final Modifier modifier;
    /**
     * Passed as a raw float, with no range check here, so zero or negative values reach the
     * divider call unchanged.
     */
    public final float thickness;
    public final long color;
    public final int changed;
    public final int defaults;

    public HorizontalDividerContent(Modifier modifier, float thickness, long color, int changed, int defaults) {
        this.modifier = modifier;
        this.thickness = thickness;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // For example, stored flags 6 become 7 before Updater sees them.
        int changed2 = Updater.updateChangedFlags(this.changed | 1);
        IconsKt.HorizontalDivider_9IZ8Weo(this.modifier, this.thickness, this.color, composer2, changed2, this.defaults);
        return Unit.INSTANCE;
    }
}
