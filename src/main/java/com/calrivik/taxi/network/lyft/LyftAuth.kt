package com.calrivik.taxi.network.lyft

import android.content.Context
import androidx.tracing.EmptyTraceContextLambda
import com.calrivik.library.network.NetworkClient
import com.calrivik.library.util.Settings
import com.calrivik.taxi.R
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** The JSON setup for the Lyft API: lenient, and unknown keys are skipped. */
@Suppress("UNCHECKED_CAST")
internal val LyftJson = Json(builderAction = EmptyTraceContextLambda(22.toByte()) as JsonBuilder.() -> Unit)

/** A question the server asks before it issues tokens, e.g. identifier "email" for a new account. */
@Serializable
data class LyftChallenge(
    val identifier: String,
    val message: String? = null,
)

/**
 * The body of a sign-in or refresh call: the tokens when it succeeded, else [error] and any
 * [challenges] to answer in the next call.
 */
@Serializable
data class LyftAuthResult(
    @SerialName("access_token") val accessToken: String = "",
    @SerialName("refresh_token") val refreshToken: String? = null,
    /** Seconds the access token stays valid. */
    @SerialName("expires_in") val expiresIn: Long = 0,
    @SerialName("user_id") val userId: String? = null,
    val error: String? = null,
    @SerialName("error_description") val errorDescription: String? = null,
    val challenges: List<LyftChallenge> = emptyList(),
)

/** The tokens [com.calrivik.taxi.data.lyft.LyftTokenStore] keeps are those of a successful [LyftAuthResult]. */
typealias LyftToken = LyftAuthResult

/** Phone sign-in and token calls against the API named by the lyft_api_base_url setting. */
object LyftAuth {
    /**
     * Volatile, so a context set by init on one thread is seen by calls on others.
     */
    @Volatile
    private var context: Context? = null

    /** Remembers the app whose settings name the API; the app start and [LyftProvider] call it. */
    fun init(context: Context) {
        // Only the application context is held, so this object doesn't keep an activity alive.
        this.context = context.applicationContext
    }

    /**
     * Throws IllegalStateException before init. All trailing slashes are trimmed, so a base ending
     * in '/' plus "/v1/phoneauth" has one slash between them.
     */
    internal fun baseUrl(): String =
        Settings.string(checkNotNull(context) { "LyftAuth.init was not called" }, R.string.lyft_api_base_url, "lyft_api_base_url").trimEnd('/')

    /** Asks the server to text a verification code to [phone]. */
    suspend fun requestSmsCode(phone: String): LyftAuthResult = post("/v1/phoneauth", formEncode("phone_number" to phone))

    /** Sends a token request (a phone-code or refresh-token grant) as a form body. */
    suspend fun tokenCall(form: String): LyftAuthResult = post("/oauth2/access_token", form)

    /**
     * Keys and values are UTF-8 form-encoded, spaces becoming '+': ("q" to "a b+c") gives
     * "q=a+b%2Bc".
     */
    fun formEncode(vararg pairs: Pair<String, String>): String =
        pairs.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }

    /** A failed call comes back as a result with [LyftAuthResult.error] set, never as an exception. */
    private suspend fun post(path: String, form: String): LyftAuthResult = try {
        val response = NetworkClient.requestText(baseUrl() + path, "POST", mapOf("Content-Type" to "application/x-www-form-urlencoded"), form)
        // A blank body becomes the defaults: an empty access token and no error.
        val result = if (response.body.isBlank()) LyftAuthResult() else LyftJson.decodeFromString(LyftAuthResult.serializer(), response.body)
        // An error the server names is kept; only a non-2xx reply without one gets "HTTP
        // <status>", e.g. "HTTP 502".
        if (response.status in 200..299 || result.error != null) result else result.copy(error = "HTTP ${response.status}")
    } catch (e: CancellationException) {
        // Rethrown so the caller's coroutine still stops; the catch below would turn it into an
        // error result.
        throw e
    } catch (e: Exception) {
        // toString covers an exception without a message, so error is never null here.
        LyftAuthResult(error = e.message ?: e.toString())
    }
}
