// Stands in for the map tile server that the map_tile_url setting names ({z}/{x}/{y}.png): an
// HTTP server on the loopback address that answers each tile with a plain 256 px PNG, and 404 for
// coordinates outside the zoom's range.
package com.calrivik.stubs

import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import javax.imageio.ImageIO

class TileServerStub {
    private lateinit var server: HttpServer

    /** The paths of the tiles served so far, e.g. "/2/1/1.png", in order. */
    val served: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** The tile URL template to set as map_tile_url. */
    val urlTemplate: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/{z}/{x}/{y}.png"

    /** Starts serving on a free port of the loopback address. */
    fun start(): TileServerStub {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val zxy = Regex("/(\\d+)/(\\d+)/(\\d+)\\.png").matchEntire(path)?.groupValues?.drop(1)?.map { it.toLong() }
            if (zxy == null || zxy[0] > 30 || zxy[1] >= 1L shl zxy[0].toInt() || zxy[2] >= 1L shl zxy[0].toInt()) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val png = tile(colour(zxy[1].toInt(), zxy[2].toInt()))
                served.add(path)
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.write(png)
            }
            exchange.close()
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    companion object {
        /** The colour (ARGB) of tile x, y: pale green and pale blue alternate like a chessboard. */
        fun colour(x: Int, y: Int): Int = if ((x + y) % 2 == 0) 0xFFCDE6C4.toInt() else 0xFFC4D8E6.toInt()

        private fun tile(colour: Int): ByteArray {
            val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
            image.setRGB(0, 0, 256, 256, IntArray(256 * 256) { colour }, 0, 256)
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
