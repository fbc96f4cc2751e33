package com.calrivik.library.map

import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.tracing.EmptyTraceContextLambda
import com.calrivik.library.network.NetworkClient
import com.calrivik.library.util.Settings
import com.calrivik.taxi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

/** Shown where no tile has been drawn yet. */
private val MapBackground = Color(0xFFE0E0E0)

/** The tap handler of a map that was given none (EmptyTraceContextLambda's case 21). */
@Suppress("UNCHECKED_CAST")
private val NoTap = EmptyTraceContextLambda(21.toByte()) as (GeoPoint) -> Unit

/** Tiles fetched so far, by URL, kept in memory for every map; the least recently drawn go first. */
private val tileCache = LruCache<String, ImageBitmap>(64)

/** Counts the tiles put in [tileCache]: a map's drawing reads it, so it is redrawn when one arrives. */
private var tilesLoaded by mutableIntStateOf(0)

/**
 * Tile indices at the zoom level in use, and the template filled in with them.
 */
private class Tile(val x: Int, val y: Int, val url: String)

/** The map as compiled-form code calls it: an explicit composer, its changed flags and default bits. */
object RasterMapKt {
    // Null arguments take the same defaults as the composable's own parameters.
    @JvmStatic
    fun RasterMap(
        cameraState: CameraState,
        modifier: Modifier,
        onTap: ((GeoPoint) -> Unit)?,
        tileUrl: String?,
        minZoom: Int?,
        maxZoom: Int?,
        background: Color?,
        content: (@Composable BoxScope.() -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // Run with the caller's changed flags, in the caller's group.
        val body: @Composable () -> Unit = {
            RasterMap(cameraState, modifier, onTap ?: NoTap, tileUrl, minZoom ?: 0, maxZoom ?: 19, background ?: MapBackground, content ?: {})
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}

/**
 * A map of raster tiles around [cameraState]'s position: the tiles of the zoom level below the
 * camera's (kept within [minZoom]..[maxZoom] and scaled to it), fetched from the [tileUrl]
 * template ({z}/{x}/{y}; the map_tile_url setting when null). [onTap] gets the place tapped, and
 * [content] is drawn over the map.
 */
@Composable
fun RasterMap(
    cameraState: CameraState,
    modifier: Modifier = Modifier,
    onTap: (GeoPoint) -> Unit = NoTap,
    tileUrl: String? = null,
    minZoom: Int = 0,
    maxZoom: Int = 19,
    background: Color = MapBackground,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val context = LocalContext.current
    val localDensity = LocalDensity.current
    val template = tileUrl ?: Settings.string(context, R.string.map_tile_url, "map_tile_url")
    val projection = cameraState.projection
    // Zoom 12.7 gives z = 12 and a scale of 2^0.7 ≈ 1.62. At zoom 21 with maxZoom 19, z is 19 and
    // its tiles are drawn 4× larger.
    val z = floor(cameraState.position.zoom).toInt().coerceIn(minZoom, maxZoom)
    // Tile units to dp: a tile of zoom z is 256 dp at zoom z, twice that one zoom level up.
    val scale = 2.0.pow(cameraState.position.zoom - z)
    // The camera's centre in tile units at zoom z, not at the camera's fractional zoom.
    val centre = cameraState.position.center.let { Mercator.project(it.longitude, it.latitude, z.toDouble()) }
    val tiles = ArrayList<Tile>()
    // No tiles before the first layout. onSizeChanged sets viewSize, which makes projection
    // non-null and recomposes.
    if (projection != null) {
        // The tiles under the view, within the zoom's 2^z × 2^z.
        fun covered(middle: Double, halfDp: Float) =
            floor((middle - halfDp / scale) / Mercator.TILE_SIZE).toInt().coerceAtLeast(0)..
                floor((middle + halfDp / scale) / Mercator.TILE_SIZE).toInt().coerceAtMost((1 shl z) - 1)
        // Example: z = 2, a world of 1024 units, centre y 512, half height 300 dp, scale 1. Rows
        // run floor(212/256) = 0 to floor(812/256) = 3, clamped to at most 3.
        for (y in covered(centre.y, projection.heightDp / 2)) {
            for (x in covered(centre.x, projection.widthDp / 2)) {
                tiles.add(Tile(x, y, template.replace("{z}", "$z").replace("{x}", "$x").replace("{y}", "$y")))
            }
        }
    }
    // Keyed by the URL list. A different list cancels the previous effect and its unfinished
    // fetches, while the same list leaves them running.
    LaunchedEffect(tiles.map { it.url }) {
        for (tile in tiles) {
            // Tiles already in memory are not fetched again.
            if (tileCache.get(tile.url) != null) continue
            launch {
                val image = try {
                    withContext(Dispatchers.IO) {
                        val response = NetworkClient.request(tile.url)
                        // A failed status gives null. decodeByteArray also gives null for bytes it
                        // cannot decode, and either way the tile stays blank.
                        if (response.isSuccess()) BitmapFactory.decodeByteArray(response.bytes, 0, response.bytes.size) else null
                    }
                } catch (e: IOException) {
                    null // left blank; asked for again when the camera next shows it
                }
                // Runs back on the effect's own dispatcher after withContext, not on the IO pool.
                if (image != null) {
                    tileCache.put(tile.url, image.asImageBitmap())
                    // A state write read only in drawBehind, so an arriving tile redraws the map
                    // without recomposing it.
                    tilesLoaded++
                }
            }
        }
    }
    Box(
        modifier
            .onSizeChanged { cameraState.viewSize = with(localDensity) { DpSize(it.width.toDp(), it.height.toDp()) } }
            .clipToBounds()
            .pointerInput(cameraState, onTap) {
                // pointerInput is keyed by cameraState and onTap, so the detector restarts when
                // either changes.
                detectTapGestures { tap ->
                    val position = cameraState.position
                    // Projects at the camera's own fractional zoom, where one unit is one dp.
                    val at = Mercator.project(position.center.longitude, position.center.latitude, position.zoom)
                    // Tap offsets from the view's centre are in pixels; dividing by density gives
                    // dp, which are units. At density 2, a tap 100 px right of centre is 50 units
                    // east.
                    onTap(Mercator.unproject(at.x + (tap.x - size.width / 2f) / density, at.y + (tap.y - size.height / 2f) / density, position.zoom))
                }
            }
            .drawBehind {
                // Painted first, so missing tiles and gaps show the background.
                drawRect(background)
                tilesLoaded // read, so that an arriving tile redraws
                // Pixels per tile unit; the camera's centre is the view's centre.
                val unit = scale * density
                // Rounds each edge rather than each width, so neighbouring tiles share edges with
                // no gap or overlap.
                fun edge(index: Int, middle: Double, half: Float) = (half + (index * Mercator.TILE_SIZE - middle) * unit).roundToInt()
                for (tile in tiles) {
                    // A tile not yet fetched is skipped.
                    val image = tileCache.get(tile.url) ?: continue
                    val left = edge(tile.x, centre.x, size.width / 2)
                    val top = edge(tile.y, centre.y, size.height / 2)
                    // The size runs from this edge to the next tile's edge, so it can differ by a
                    // pixel between tiles.
                    val drawn = IntSize(edge(tile.x + 1, centre.x, size.width / 2) - left, edge(tile.y + 1, centre.y, size.height / 2) - top)
                    // The whole image is scaled into the drawn rectangle.
                    drawImage(image, IntOffset.Zero, IntSize(image.width, image.height), IntOffset(left, top), drawn)
                }
            },
        content = content,
    )
}
