/*
 * Runs NetworkClient against a loopback HttpServer whose handlers answer with redirects, gzip and
 * deflate bodies, an echo of the request, and a 404 with a JSON body. Each network test calls the
 * suspending client inside runBlocking and compares the decoded result. The last test checks that
 * init installs the socket factory built from the bundled trust roots.
 */
package com.calrivik.library.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPOutputStream
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address to build
     * base, and a backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/see-other") { reply(it, 303, ByteArray(0), "Location" to "/echo") }
        createContext("/temporary") { reply(it, 307, ByteArray(0), "Location" to "/echo") }
        // Echoing the method and the body received shows whether a redirect replayed the request
        // or dropped it.
        createContext("/echo") { reply(it, 200, (it.requestMethod + " " + it.requestBody.readBytes().decodeToString()).toByteArray()) }
        createContext("/gzip") {
            val packed = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { gz -> gz.write("unpacked text".toByteArray()) } }
            reply(it, 200, packed.toByteArray(), "Content-Encoding" to "gzip")
        }
        createContext("/deflate") {
            val packed = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { z -> z.write("unpacked text".toByteArray()) } }
            reply(it, 200, packed.toByteArray(), "Content-Encoding" to "deflate")
        }
        createContext("/missing") { reply(it, 404, """{"error":"not_found"}""".toByteArray()) }
        start()
    }
    private val base = "http://${server.address.address.hostAddress}:${server.address.port}"

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray, vararg headers: Pair<String, String>) {
        exchange.requestBody.readBytes()
        headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        // A length of -1 sends no body, as the redirects need; otherwise the byte count is sent as
        // the fixed length.
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun seeOtherTurnsIntoABodylessGetWhileOtherRedirectsReplayTheRequest() = runBlocking {
        val seeOther = NetworkClient.requestText("$base/see-other", "POST", body = "ride=1")
        // After the 303 the method is GET with an empty body, hence "GET " with its trailing
        // space, and url reports the redirect target instead of the first address.
        assertEquals("GET ", seeOther.body)
        assertEquals("$base/echo", seeOther.url)
        assertEquals("POST ride=1", NetworkClient.requestText("$base/temporary", "POST", body = "ride=1").body)
    }

    @Test
    fun gzipAndDeflateBodiesAreDecoded() = runBlocking {
        assertEquals("unpacked text", NetworkClient.request("$base/gzip").text)
        assertEquals("unpacked text", NetworkClient.request("$base/deflate").text)
    }

    @Test
    fun errorStatusKeepsItsBody() = runBlocking {
        val response = NetworkClient.requestText("$base/missing")
        assertEquals(404, response.status)
        assertEquals("""{"error":"not_found"}""", response.body)
    }

    @Test
    fun initTrustsTheBundledRoots() {
        val context: Context = ApplicationProvider.getApplicationContext()
        NetworkClient.init(context)
        // createFactory is called again here, and its factory must equal the one that init
        // installed.
        val (factory, trust) = BundledTrust.INSTANCE.createFactory(context)!!
        assertEquals(factory, NetworkClient.defaultSslSocketFactory)
        assertEquals(TrustBundle.STANDARD.assetPaths().size, (trust as X509TrustManager).acceptedIssuers.size)
    }
}
