/*
 * Declares the lyft_auth preferences DataStore that LyftTokenStore reads and writes.
 */
@file:JvmName("LyftTokenStoreKt")

package com.calrivik.taxi.data.lyft

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.lyftDataStore by preferencesDataStore(name = "lyft_auth")
