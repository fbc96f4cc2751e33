package com.calrivik.library.network

import java.io.Closeable
import java.io.FilterInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.LinkedHashMap

/**
 * Shared by every caller, so it must never be written to.
 */
internal val EMPTY_BYTES = ByteArray(0)

/**
 * An open response: status, headers and the decoded body stream. Closing it closes the body,
 * which releases the connection.
 */
internal class OpenResponse(
    val status: Int,
    val statusMessage: String,
    headers: Map<String, List<String>>,
    val finalUrl: String,
    val body: InputStream,
    /** Content-Length, when the server sent one. */
    val totalBytes: Long?,
    /** True when the body is read as sent, so [totalBytes] matches what is read. */
    val noTransformApplied: Boolean,
) : Closeable {
    // A copy, so later changes to the map passed in do not show here. It keeps the headers' order.
    val headers = LinkedHashMap(headers)

    // Closing the body is what releases the connection; the response holds nothing else to close.
    override fun close() = body.close()
}

/** The body of an open connection: closing it also disconnects. */
internal class ResponseBodyStream(input: InputStream, private val connection: HttpURLConnection) : FilterInputStream(input) {
    override fun close() {
        try {
            // disconnect runs in finally, so it happens even when closing the stream throws.
            super.close()
        } finally {
            connection.disconnect()
        }
    }
}

/**
 * Reads to the end but does not close; the caller closes the response.
 */
internal fun readBody(response: OpenResponse): ByteArray = response.body.readBytes()
