/*
 * Captures the title, modifier, navigation icon, actions, expanded height, colors and scroll
 * behavior of one IconsKt.TopAppBar_iHT_50w call, and repeats that call when invoke receives a
 * Composer. The flags given to Updater are the constant 1, so each invoke passes identical flags,
 * and no defaults argument is passed.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopAppBarContent implements Function2 {
    public final ComposableLambdaImpl title;
    public final Modifier modifier;
    /**
     * Unlike title and actions, this slot is typed as a general Function2, so any two-argument
     * function can be stored here.
     */
    public final Function2 navigationIcon;
    public final ComposableLambdaImpl actions;
    /**
     * Forwarded as a raw float, with no range check here.
     */
    public final float expandedHeight;
    public final TopAppBarColors colors;
    /**
     * Passed on as stored; the scroll state it holds is read elsewhere, not here.
     */
    public final TopAppBarScrollBehavior scrollBehavior;

    public TopAppBarContent(ComposableLambdaImpl title, Modifier modifier, Function2 navigationIcon, ComposableLambdaImpl actions, float expandedHeight, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int flags) {
        this.title = title;
        this.modifier = modifier;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.expandedHeight = expandedHeight;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The constant 1 is used instead of stored flags.
        int changed2 = Updater.updateChangedFlags(1);
        IconsKt.TopAppBar_iHT_50w(this.title, this.modifier, this.navigationIcon, this.actions, this.expandedHeight, this.colors, this.scrollBehavior, composer2, changed2);
        return Unit.INSTANCE;
    }
}
