/*
 * Pairs a route with a NavEntry slot left null until assigned.
 */
package com.calrivik.library.util;

import androidx.navigation3.runtime.NavEntry;

import com.calrivik.taxi.Route;

public final class EntryProviderScope {
    public NavEntry result;
    public final Route route;

    public EntryProviderScope(Route route) {
        this.route = route;
    }
}
