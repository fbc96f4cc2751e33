/*
 * Stores the selection state, click handler, modifier and enabled state of one IconsKt.RadioButton
 * call, and repeats it on invoke. The flags sent through Updater are always the constant 1, so
 * every invoke makes the same call.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RadioButtonContent implements Function2 {
    /**
     * Fixed at construction, so showing a different selection needs a new instance.
     */
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;

    public RadioButtonContent(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, int flags) {
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The constant 1 stands in for stored flags.
        int changed2 = Updater.updateChangedFlags(1);
        IconsKt.RadioButton(this.selected, this.onClick, this.modifier, this.enabled, composer2, changed2);
        return Unit.INSTANCE;
    }
}
