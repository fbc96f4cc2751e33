/*
 * Stores every argument of one AppScaffold call so that the call can be run again later as a
 * two-argument function. invoke takes the Composer as its first argument and passes it to
 * IconsKt.AppScaffold with the stored values. The two int flags go along at the end, with the
 * change bits adjusted first.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppScaffoldContent implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final Function0 onClick;
    public final AppBarAlignment alignment;
    public final AppBarSize size;
    public final Function3 content;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final Function2 titleContent;
    public final Function2 actions;
    public final Function2 navigationIcon;
    public final ComposableLambdaImpl bottomBar;
    /**
     * defaultMask is passed on unchanged on every invoke.
     */
    public final int defaultMask;
    /**
     * These are the change bits supplied at construction; invoke does not pass them on directly,
     * but derives new ones from them.
     */
    public final int changed;

    public AppScaffoldContent(String title, Modifier modifier, Function0 onClick, AppBarAlignment alignment, AppBarSize size, Function3 content, TopAppBarScrollBehavior scrollBehavior, Function2 titleContent, Function2 actions, Function2 navigationIcon, ComposableLambdaImpl bottomBar, int changed, int defaultMask) {
        this.title = title;
        this.modifier = modifier;
        this.onClick = onClick;
        this.alignment = alignment;
        this.size = size;
        this.content = content;
        this.scrollBehavior = scrollBehavior;
        this.titleContent = titleContent;
        this.actions = actions;
        this.navigationIcon = navigationIcon;
        this.bottomBar = bottomBar;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // ORing in 1 sets the lowest bit before Updater.updateChangedFlags rewrites the bits. For
        // example, changed = 6 becomes 7 before the call.
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        // The stored values go back in constructor order, with the composer placed just before the
        // two int flags, as AppScaffold's signature expects.
        IconsKt.AppScaffold(this.title, this.modifier, this.onClick, this.alignment, this.size, this.content, this.scrollBehavior, this.titleContent, this.actions, this.navigationIcon, this.bottomBar, composer, updateChangedFlags, this.defaultMask);
        return Unit.INSTANCE;
    }
}
