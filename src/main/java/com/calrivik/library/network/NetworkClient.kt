package com.calrivik.library.network

import android.content.Context
import javax.net.ssl.SSLSocketFactory

/**
 * The app's HTTP client: every request goes through [HttpUrlEngine] (redirects, timeouts, br/gzip
 * decoding), over HTTPS with the bundled CA set once [init] has run.
 */
object NetworkClient {
    /** Used for HTTPS when a request names no factory; null means the platform's trust. */
    @Volatile
    @JvmStatic
    var defaultSslSocketFactory: SSLSocketFactory? = null

    /**
     * A single engine shared by every request.
     */
    private val engine = HttpUrlEngine()

    /** Trusts the CA certificates bundled as assets, falling back to system trust without them. */
    fun init(context: Context) {
        // Only the first call that finds no factory sets one. Later calls keep whatever is there,
        // including a factory set directly.
        if (defaultSslSocketFactory == null) {
            // Takes the application context so no activity is held. A null result leaves platform
            // trust in place.
            defaultSslSocketFactory = BundledTrust.INSTANCE.createFactory(context.applicationContext)?.first as SSLSocketFactory?
        }
    }

    /** Sends the request and returns the whole body as bytes. */
    suspend fun request(
        url: String,
        method: String = "GET",
        headers: Map<String, Any?> = emptyMap(),
        body: ByteArray? = null,
    ): RawResponse {
        // The whole body is read into memory before this returns.
        val result = engine.internalExecute(url, method, headers, body)
        return RawResponse(result.status, result.statusMessage, result.finalUrl, result.headers, result.bodyBytes)
    }

    /** Sends the request and returns the body as UTF-8 text. */
    suspend fun requestText(
        url: String,
        method: String = "GET",
        headers: Map<String, Any?> = emptyMap(),
        body: String? = null,
    ): SimpleResponse {
        val result = engine.internalExecute(url, method, headers, body?.toByteArray())
        // Always decoded as UTF-8, whatever the headers say; malformed bytes become replacement
        // characters.
        return SimpleResponse(result.status, result.statusMessage, String(result.bodyBytes, Charsets.UTF_8), result.headers, result.finalUrl)
    }
}
