/*
 * Sends an HTTP request through HttpURLConnection and returns the status, final URL, headers and
 * fully read body. internalExecute moves the work onto the IO dispatcher and calls openResponse.
 * openResponse loops once per hop: it sets up the connection, sets the method, adds headers,
 * writes any body and reads the status. It then either follows a Location header or returns the
 * body wrapped in a br, gzip or deflate decoder. internalExecute reads that stream with readBody
 * inside use, so the response is closed before the result is built.
 */
package com.calrivik.library.network

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.util.LinkedHashMap
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.brotli.dec.BrotliInputStream

/**
 * Network engine built on HttpURLConnection: applies timeouts, manual redirect handling, an
 * optional custom SSLSocketFactory and transparent br/gzip/deflate decoding, and returns an
 * [InternalResult] with the fully buffered body.
 */
internal class HttpUrlEngine() {

    /**
     * Immutable response snapshot. It overrides equals, hashCode and toString because ByteArray
     * compares by identity, so two results with the same body bytes would otherwise differ.
     */
    class InternalResult(
        val status: Int,
        val statusMessage: String,
        val finalUrl: String,
        val headers: LinkedHashMap<String, List<String>>,
        val bodyBytes: ByteArray
    ) {
        /**
         * Compares the body by content; hashCode hashes the same five fields, so equal results
         * always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InternalResult) return false
            return status == other.status && statusMessage == other.statusMessage && headers == other.headers && bodyBytes.contentEquals(other.bodyBytes) && finalUrl == other.finalUrl
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + statusMessage.hashCode()
            result = 31 * result + headers.hashCode()
            result = 31 * result + bodyBytes.contentHashCode()
            result = 31 * result + finalUrl.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints every body byte, so the string grows with the body size.
            return "InternalResult(status=$status, statusMessage=$statusMessage, headers=$headers, bodyBytes=${bodyBytes.contentToString()}, finalUrl=$finalUrl)"
        }

    }

    /**
     * Opens a connection to [url] and returns the response with a decoded body stream.
     *
     * - [followRedirects] → follows up to 5 redirects manually; a 303 switches to GET without a body.
     * - [readTimeoutMs] → read timeout, 60 seconds when null.
     * - [sslSocketFactory] → used for HTTPS connections, falling back to the client-wide default.
     * - [wrapConnectErrors] → wraps connection failures in an IOException naming the URL.
     */
    private suspend fun openResponse(
        url: String,
        method: String,
        bodyBytes: ByteArray?,
        headers: Map<String, Any?>,
        readTimeoutMs: Long?,
        sslSocketFactory: SSLSocketFactory?,
        wrapConnectErrors: Boolean,
        followRedirects: Boolean = true
    ): OpenResponse {
        val maxRedirects = 5
        var redirectCount = 0
        var currentUrl = url
        var currentMethod = method
        var currentBodyBytes = bodyBytes
        
        // Each pass is one hop. It either continues after a followed redirect or returns the
        // response.
        while (true) {
            val connectTimeoutMs = 30_000
            // The body is captured per hop, so once a 303 has cleared currentBodyBytes, later hops
            // send no body and doOutput stays false.
            val localBodyBytes = currentBodyBytes
            
            val conn = (URL(currentUrl).openConnection() as HttpURLConnection).apply {
                connectTimeout = connectTimeoutMs
                // internalExecute passes null here, so its reads always time out after 60 seconds.
                // A Long above Int range is truncated by toInt.
                this.readTimeout = readTimeoutMs?.toInt() ?: 60_000
                // Redirects are handled by the loop below, so the redirect count, the 303 method
                // change and relative Location resolution all stay under this code's control.
                instanceFollowRedirects = false
                useCaches = false
                doInput = true
                doOutput = localBodyBytes != null
            }

            // Custom SSL factory, falling back to the client-wide default. Apply to any HTTPS conn.
            val factory = sslSocketFactory ?: NetworkClient.defaultSslSocketFactory
            if (factory != null && conn is HttpsURLConnection) {
                conn.sslSocketFactory = factory
            }

            try {
                conn.requestMethod = currentMethod
            } catch (e: ProtocolException) {
                // Access private field 'method' in the class hierarchy
                var clazz: Class<*>? = conn.javaClass
                // The search walks up from the runtime class until some class declares a field
                // named method and the write succeeds.
                var set = false
                while (clazz != null && !set) {
                    try {
                        val methodField = clazz.getDeclaredField("method")
                        methodField.isAccessible = true
                        methodField.set(conn, currentMethod)
                        set = true
                    } catch (ex: Exception) {
                        clazz = clazz.superclass
                    }
                }
                // Falls back to a wrapped connection held in a delegate field. If that also fails,
                // a ProtocolException naming the method is thrown.
                if (!set) {
                    try {
                        val delegateField = conn.javaClass.getDeclaredField("delegate")
                        delegateField.isAccessible = true
                        val httpConn = delegateField.get(conn)
                        val methodField = httpConn.javaClass.getDeclaredField("method")
                        methodField.isAccessible = true
                        methodField.set(httpConn, currentMethod)
                    } catch (ex: Exception) {
                        throw ProtocolException("Cannot set custom method $currentMethod: ${ex.message}")
                    }
                }
            }

            // A null value adds no header. An Iterable adds one header line per non-null item. Any
            // other value replaces the header with its toString.
            for ((k, v) in headers) {
                when (v) {
                    null -> {}
                    is Iterable<*> -> for (item in v) if (item != null) conn.addRequestProperty(k, item.toString())
                    else -> conn.setRequestProperty(k, v.toString())
                }
            }

            if (localBodyBytes != null) {
                try {
                    // Fixed length sends the exact Content-Length. If setting it throws, chunked
                    // mode with length 0 makes the connection use its default chunk size. If that
                    // throws too, it is ignored.
                    conn.setFixedLengthStreamingMode(localBodyBytes.size)
                } catch (_: Exception) {
                    try {
                        conn.setChunkedStreamingMode(0)
                    } catch (_: Exception) {}
                }
                try {
                    conn.outputStream.use { it.write(localBodyBytes) }
                } catch (e: Exception) {
                    // Opening the output stream connects, so a failure here is handled like one on
                    // the first response read below.
                    conn.disconnect()
                    if (wrapConnectErrors) throw IOException("Failed to connect to $currentUrl: ${e.message}", e) else throw e
                }
            }

            // Reading responseCode sends the request if it has not been sent yet. Connect failures
            // are wrapped only when wrapConnectErrors is true.
            val responseCode = try {
                conn.responseCode
            } catch (e: Exception) {
                conn.disconnect()
                if (wrapConnectErrors) throw IOException("Failed to connect to $currentUrl: ${e.message}", e) else throw e
            }
            val responseMessage = conn.responseMessage ?: ""
            // HttpURLConnection stores the status line under a null key, which is dropped so every
            // key is a String.
            val responseHeaders = conn.headerFields
                .filterKeys { it != null }
                .mapKeys { it.key!! }

            // Handle redirects (3xx range, with 304 Not Modified being special)
            if (followRedirects && responseCode in 301..308 && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED && redirectCount < maxRedirects) {
                // Redirects run only for 301 to 308, excluding 304, and only while fewer than five
                // hops have been taken. A sixth redirect response, or any 3xx without Location, is
                // returned as a normal response.
                val location = conn.getHeaderField("Location") ?: conn.getHeaderField("location")
                if (location != null) {
                    // Resolve relative URLs against current URL
                    currentUrl = URL(URL(currentUrl), location).toString()
                    // Only 303 switches to GET and drops the body. 301, 302, 307 and 308 resend
                    // the same method and body.
                    if (responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                        currentMethod = "GET"
                        currentBodyBytes = null
                    }
                    redirectCount++
                    try {
                        // The old response is closed before disconnecting, and any failure while
                        // closing is ignored.
                        conn.inputStream?.close()
                    } catch (_: Exception) {}
                    conn.disconnect()
                    continue
                }
            }

            val baseStream: InputStream? = try {
                // Responses with status 400 or above carry their body in errorStream. If that is
                // null, inputStream is tried, and its failure is caught as null, giving an empty
                // body below.
                if (responseCode >= 400) conn.errorStream ?: conn.inputStream else conn.inputStream
            } catch (_: Exception) { null }

            val contentEncoding = (conn.getHeaderField("Content-Encoding") ?: conn.getHeaderField("content-encoding"))?.trim()?.lowercase(Locale.ROOT)
            // True when no encoding, an empty one or identity was sent, meaning the body bytes are
            // returned as the server sent them.
            val noTransformApplied = contentEncoding == null || contentEncoding.isEmpty() || contentEncoding == "identity"
            // Content-Length, if the server sent one
            val totalBytesHeader = conn.getHeaderField("Content-Length")?.toLongOrNull()

            // With no stream, the connection is dropped at once and the caller gets an empty body,
            // still with the status and headers.
            if (baseStream == null) {
                conn.disconnect()
                return OpenResponse(responseCode, responseMessage, responseHeaders, conn.url.toString(), ByteArrayInputStream(EMPTY_BYTES), totalBytesHeader, noTransformApplied)
            }

            val encoding = conn.getHeaderField("Content-Encoding") ?: conn.getHeaderField("content-encoding")
            val wrapped: InputStream = if (encoding != null) {
                val lower = encoding.lowercase(Locale.ROOT)
                when {
                    // The checks run in order, so a value containing br is decoded as Brotli even
                    // if it also names gzip.
                    lower.contains("br") -> try { BrotliInputStream(baseStream) } catch (e: Throwable) { baseStream }
                    // The header bytes that a failed gzip decoder read are given back by reset.
                    lower.contains("gzip") -> baseStream.buffered().let { marked ->
                        marked.mark(8192)
                        // If the gzip header cannot be read, up to 8192 buffered bytes are rewound
                        // and the raw body is returned.
                        try { GZIPInputStream(marked) } catch (_: Exception) { marked.apply { reset() } }
                    }
                    // HTTP's deflate is zlib-wrapped: a zlib header, the deflate data and a checksum.
                    lower.contains("deflate") -> try { InflaterInputStream(baseStream, Inflater()) } catch (_: Exception) { baseStream }
                    else -> baseStream
                }
            } else baseStream

            // conn.url is the URL of the last hop, which can differ from the url argument after
            // redirects.
            return OpenResponse(responseCode, responseMessage, responseHeaders, conn.url.toString(), ResponseBodyStream(wrapped, conn), totalBytesHeader, noTransformApplied)
        }
    }

    /**
     * Like [openResponse] but reads the whole response body into a [ByteArray] and closes the
     * response.
     */
    suspend fun internalExecute(url: String, method: String, headers: Map<String, Any?>, bodyBytes: ByteArray?, followRedirects: Boolean = true, sslSocketFactory: SSLSocketFactory? = null): InternalResult = withContext(Dispatchers.IO) {
        // The engine applies its 60-second read timeout default and wraps connect errors with the
        // URL.
        val open = openResponse(url, method, bodyBytes, headers, null, sslSocketFactory, wrapConnectErrors = true, followRedirects = followRedirects)
        // readBody runs inside use, so the response is closed even when reading throws.
        val body = open.use { readBody(it) }
        InternalResult(open.status, open.statusMessage, open.finalUrl, open.headers, body)
    }

}
