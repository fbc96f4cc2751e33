/*
 * Stores Lyft OAuth tokens in the lyft_auth preferences DataStore and reads them back. Each getter
 * takes the first emitted preferences snapshot, so it returns what is stored now without keeping a
 * subscription open. accessToken, refreshToken and userId stay null until save has run, and clear
 * removes every key, including the user id.
 */
package com.calrivik.taxi.data.lyft

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.calrivik.taxi.network.lyft.LyftToken
import kotlinx.coroutines.flow.first

/**
 * Persists Lyft OAuth tokens.
 */
class LyftTokenStore(private val context: Context) {

    private val accessKey = stringPreferencesKey("access_token")
    private val refreshKey = stringPreferencesKey("refresh_token")
    private val expiresAtKey = longPreferencesKey("expires_at")
    private val userIdKey = stringPreferencesKey("user_id")

    suspend fun accessToken(): String? {
        val store = context.lyftDataStore
        // Blank stored tokens count as absent, so isSignedIn is false for them.
        return store.data.first()[accessKey]?.takeIf { it.isNotBlank() }
    }

    /** True when no expiry is stored or the token expires within the next minute. */
    suspend fun isExpired(): Boolean {
        val store = context.lyftDataStore
        val expiresAt = store.data.first()[expiresAtKey] ?: return true
        // Treat the token as expired one minute before its stored expiry.
        return System.currentTimeMillis() >= expiresAt - 60_000
    }

    suspend fun isSignedIn(): Boolean = accessToken() != null

    suspend fun refreshToken(): String? {
        val store = context.lyftDataStore
        return store.data.first()[refreshKey]?.takeIf { it.isNotBlank() }
    }

    suspend fun save(token: LyftToken) {
        val store = context.lyftDataStore
        store.edit { prefs ->
            prefs[accessKey] = token.accessToken
            // A missing or blank refresh token leaves the previous one in place, so an earlier
            // refresh token survives a save.
            token.refreshToken?.takeIf { it.isNotBlank() }?.let { prefs[refreshKey] = it }
            // expiresIn is taken as seconds: 3600 gives now plus 3,600,000 ms.
            prefs[expiresAtKey] = System.currentTimeMillis() + token.expiresIn * 1_000L
            token.userId?.takeIf { it.isNotBlank() }?.let { prefs[userIdKey] = it }
        }
    }

    suspend fun clear() {
        context.lyftDataStore.edit { it.clear() }
    }

    /** User id saved with the last token, if any. */
    suspend fun userId(): String? {
        val store = context.lyftDataStore
        return store.data.first()[userIdKey]
    }
}
