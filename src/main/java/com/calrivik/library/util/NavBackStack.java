/*
 * Keeps routes in a Compose snapshot list used as a back stack.
 */
package com.calrivik.library.util;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.calrivik.taxi.Route;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class NavBackStack {
    public final SnapshotStateList backend;
    public final SnapshotStateList backStack;

    public NavBackStack(Route... elements) {
        // Later edits to the passed array won't reach the stack.
        Object[] copied = Arrays.copyOf(elements, elements.length);
        SnapshotStateList list = new SnapshotStateList();
        list.addAll(ArraysKt.toList(copied));

        this.backend = list;
        // Same list; edits via either field show in both.
        this.backStack = this.backend;
    }

}
