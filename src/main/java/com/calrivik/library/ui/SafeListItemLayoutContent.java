/*
 * Holds the colors, modifier, enabled state, padding, content and flags of one
 * IconsKt.SafeListItemLayout call, and replays it when invoke is given a Composer. The stored
 * flags have bit 0 set on each call and pass through Updater. No defaults value is kept or passed,
 * so the target receives exactly five stored values plus the composer and flags.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ListItemColors;
import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SafeListItemLayoutContent implements Function2 {
    public final ListItemColors colors;
    public final Modifier modifier;
    public final boolean enabled;
    public final PaddingValues contentPadding;
    /**
     * A plain Function2 forwarded as stored and not called here.
     */
    public final Function2 content;
    /**
     * For example, 16 stored here reaches Updater as 17.
     */
    public final int changed;

    public SafeListItemLayoutContent(ListItemColors colors, Modifier modifier, boolean enabled, PaddingValues contentPadding, Function2 content, int changed) {
        this.colors = colors;
        this.modifier = modifier;
        this.enabled = enabled;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The flags are built from the stored field, not from the invoke argument.
        int changed2 = Updater.updateChangedFlags(this.changed | 1);
        IconsKt.SafeListItemLayout(this.colors, this.modifier, this.enabled, this.contentPadding, this.content, composer2, changed2);
        return Unit.INSTANCE;
    }
}
