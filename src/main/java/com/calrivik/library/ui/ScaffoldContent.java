/*
 * Stores the whole argument list of one IconsKt.Scaffold_zOzJ79U call and repeats it on invoke.
 * The modifier, the four slot lambdas, the floating button position, the two packed colors and the
 * content lambda are passed in the order they were stored, then the composer and flags. The flags
 * come from the stored changed field with bit 0 set. No defaults value is kept.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.Composer;
import com.calrivik.library.compose.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldContent implements Function2 {
    public final Modifier modifier;
    /**
     * The top bar, bottom bar, snackbar host and floating button slots are forwarded without being
     * called here.
     */
    public final ComposableLambdaImpl topBar;
    public final ComposableLambdaImpl bottomBar;
    public final ComposableLambdaImpl snackbarHost;
    public final ComposableLambdaImpl floatingActionButton;
    /**
     * Passed as a plain int, with no check against any set of positions.
     */
    public final int floatingActionButtonPosition;
    /**
     * The container and content colors are packed long values passed on untouched.
     */
    public final long containerColor;
    public final long contentColor;
    public final ComposableLambdaImpl content;
    public final int changed;

    public ScaffoldContent(Modifier modifier, ComposableLambdaImpl topBar, ComposableLambdaImpl bottomBar, ComposableLambdaImpl snackbarHost, ComposableLambdaImpl floatingActionButton, int floatingActionButtonPosition, long containerColor, long contentColor, ComposableLambdaImpl content, int changed) {
        this.modifier = modifier;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.snackbarHost = snackbarHost;
        this.floatingActionButton = floatingActionButton;
        this.floatingActionButtonPosition = floatingActionButtonPosition;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // For example, stored flags 2 become 3 before Updater sees them.
        int changed2 = Updater.updateChangedFlags(this.changed | 1);
        // Content is the last stored value, placed before the composer and flags.
        IconsKt.Scaffold_zOzJ79U(this.modifier, this.topBar, this.bottomBar, this.snackbarHost, this.floatingActionButton, this.floatingActionButtonPosition, this.containerColor, this.contentColor, this.content, composer2, changed2);
        return Unit.INSTANCE;
    }
}
