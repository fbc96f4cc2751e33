/*
 * Wraps a ride service's REST API for price quotes, booking, ride status, cancellation, payment
 * methods and pickup ETAs. Every network call goes through api, which gets a token from
 * accessToken, sends the request with NetworkClient and wraps the reply in Reply. Reply parses the
 * JSON once, and its ok, error and message decide which result type the caller returns. A null
 * from api means there is no usable token; callers turn it into NotSignedIn or a sign-in message.
 * failing turns any thrown exception except coroutine cancellation into the caller's failure
 * result, and the file-level JsonObject helpers read fields leniently, giving null or an empty
 * list when a key is absent or has another shape.
 */
package com.calrivik.taxi.network.lyft

import android.content.Context
import com.calrivik.library.network.NetworkClient
import com.calrivik.library.util.Settings
import com.calrivik.taxi.R
import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.data.AddCardResult
import com.calrivik.taxi.data.BookingResult
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.DriverInfo
import com.calrivik.taxi.data.DriverLocation
import com.calrivik.taxi.data.LatLng
import com.calrivik.taxi.data.NewCard
import com.calrivik.taxi.data.PaymentActionResult
import com.calrivik.taxi.data.Place
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.data.RideQuote
import com.calrivik.taxi.data.RideStatus
import com.calrivik.taxi.data.RideStatusResult
import com.calrivik.taxi.data.RideStopInfo
import com.calrivik.taxi.data.VehicleInfo
import com.calrivik.taxi.data.lyft.LyftTokenStore
import com.calrivik.taxi.ui.RideEstimate
import com.calrivik.taxi.ui.current
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * The Lyft client: quotes, rides and payment methods, each call made with the signed-in user's
 * token from [LyftTokenStore], refreshed first when it has expired.
 */
class LyftProvider {
    companion object
    /**
     * Fare bounds in cents from a quote: low and high default to 0 when the server omits them,
     * while the original bounds stay null when absent.
     */
    data class FarePrice(
        val low: Long,
        val high: Long,
        val originalLow: Long?,
        val originalHigh: Long?,
    )

    /** The provider these quotes come from. */
    val provider = Provider.LYFT

    private val context: Context
    private val tokens: LyftTokenStore

    /**
     * Only the application context is kept, so a provider outliving an Activity does not hold on
     * to it; LyftAuth is initialised here, before any token or API call made through this
     * instance.
     */
    constructor(context: Context) {
        this.context = context.applicationContext
        tokens = LyftTokenStore(this.context)
        LyftAuth.init(this.context)
    }

    /** Fresh quotes for the route, in a new purchase session. */
    suspend fun quotes(pickup: Place, dropoff: Place): QuoteResult = updateQuotes(pickup, dropoff, null, null)

    /** New prices and cost tokens for the route within the earlier offers and purchase session; fails once they are gone. */
    suspend fun updateQuotes(pickup: Place, dropoff: Place, offersResponseId: String?, purchaseSessionId: String?): QuoteResult =
        failing({ QuoteResult.Failed(it) }) {
            // listOfNotNull drops the two session ids when they are null, so quotes() sends only
            // the four coordinates and starts a new session.
            val query = listOfNotNull(
                "start_lat" to "${pickup.location.latitude}", "start_lng" to "${pickup.location.longitude}",
                "end_lat" to "${dropoff.location.latitude}", "end_lng" to "${dropoff.location.longitude}",
                offersResponseId?.let { "offers_response_id" to it }, purchaseSessionId?.let { "purchase_session_id" to it },
            )
            // A null reply means no usable token, reported as NotSignedIn rather than as a failure
            // message.
            val reply = api("GET", "/v1/cost?" + LyftAuth.formEncode(*query.toTypedArray())) ?: return QuoteResult.NotSignedIn
            if (!reply.ok) return QuoteResult.Failed(reply.message)
            // A reply without cost_estimates gives Success with an empty quote list; an element
            // that is not an object throws, and failing turns that into Failed.
            val quotes = reply.body.array("cost_estimates").map { it.jsonObject.quote() }
            // Either id is null when the reply lacks it; callers pass both back into updateQuotes
            // to stay in the same session.
            QuoteResult.Success(quotes, reply.body.text("purchase_session_id"), reply.body.text("offers_response_id"))
        }

    /** Books [quote] from [pickup] to [dropoff], charged to [account]; with the lyft_dry_run setting on, sends nothing. */
    suspend fun createRide(quote: RideQuote, pickup: Place, dropoff: Place, account: ChargeAccount): BookingResult =
        failing({ BookingResult.Failed(it) }) {
            val body = buildJsonObject {
                put("ride_type", quote.rideType)
                put("cost_token", quote.costToken)
                put("payment_method_id", account.id)
                put("origin", pickup.json())
                put("destination", dropoff.json())
            }
            // The body is built before this check so a dry run can return exactly what would have
            // been posted; toBoolean is true only for the text "true" in any letter case.
            if (Settings.string(context, R.string.lyft_dry_run, "lyft_dry_run").toBoolean()) return BookingResult.NotSent(body.toString())
            val reply = api("POST", "/v1/rides", body) ?: return BookingResult.Failed(context.getString(R.string.lyft_sign_in_first))
            when {
                reply.ok -> BookingResult.Created(reply.body.text("ride_id"))
                // The account is not one the server can charge.
                reply.error == "payment_method_invalid" -> BookingResult.Unsupported
                else -> BookingResult.Failed(reply.message)
            }
        }

    /** The ride in progress, or [RideStatusResult.None]. */
    suspend fun activeRide(): RideStatusResult = ride("GET", "/v1/rides/active")

    /**
     * Same handling as activeRide: a 404 gives None and other errors give Failed.
     */
    suspend fun rideById(rideId: String): RideStatusResult = ride("GET", "/v1/rides/$rideId")

    /** Cancels the ride; on success the result holds it with status [RideStatus.CANCELED]. */
    suspend fun cancel(rideId: String): RideStatusResult = ride("POST", "/v1/rides/$rideId/cancel")

    /** Forgets the stored tokens. */
    suspend fun signOut() {
        tokens.clear()
    }

    /** The user's payment methods. */
    suspend fun paymentMethods(): PaymentActionResult = payments("GET", "/v1/payment_methods")

    suspend fun setDefaultPaymentMethod(id: String): PaymentActionResult = payments("POST", "/v1/payment_methods/$id/default")

    suspend fun removePaymentMethod(id: String): PaymentActionResult = payments("DELETE", "/v1/payment_methods/$id")

    /** Adds [card]; the server keeps only its last four digits. */
    suspend fun addCard(card: NewCard, makeDefault: Boolean): AddCardResult = failing({ AddCardResult.Failed(it) }) {
        val body = buildJsonObject {
            put("number", card.number)
            put("exp_month", card.expMonth)
            put("exp_year", card.expYear)
            put("cvc", card.cvc)
            put("postal_code", card.postalCode)
            put("make_default", makeDefault)
        }
        val reply = api("POST", "/v1/payment_methods", body) ?: return AddCardResult.Failed(context.getString(R.string.lyft_sign_in_first))
        if (reply.ok) AddCardResult.Success(reply.body.accounts()) else AddCardResult.Failed(reply.message)
    }

    /** How soon each ride type can pick up at the device's position, in the provider's order. */
    suspend fun pickupEstimates(): Result<List<RideEstimate>> = failing({ Result.failure(IOException(it)) }) {
        // Without a device position this fails before any token refresh or request.
        val at = current(context) ?: return Result.failure(IOException(context.getString(R.string.no_location)))
        val query = LyftAuth.formEncode("lat" to "${at.latitude}", "lng" to "${at.longitude}")
        val reply = api("GET", "/v1/eta?$query") ?: return Result.failure(IOException(context.getString(R.string.lyft_sign_in_first)))
        if (!reply.ok) return Result.failure(IOException(reply.message))
        // Missing fields become empty strings and an ETA of 0 instead of dropping the entry.
        Result.success(reply.body.array("eta_estimates").map {
            it.jsonObject.run { RideEstimate(text("ride_type").orEmpty(), text("display_name").orEmpty(), int("eta_seconds") ?: 0) }
        })
    }

    /**
     * Shared by the ride calls: a 2xx reply is parsed into an ActiveRide that also keeps the raw
     * reply text, and a 404 means there is no such ride rather than an error.
     */
    private suspend fun ride(method: String, path: String): RideStatusResult = failing({ RideStatusResult.Failed(it) }) {
        val reply = api(method, path) ?: return RideStatusResult.Failed(context.getString(R.string.lyft_sign_in_first))
        when {
            reply.ok -> RideStatusResult.Active(reply.body.ride(reply.text))
            reply.status == HttpURLConnection.HTTP_NOT_FOUND -> RideStatusResult.None
            else -> RideStatusResult.Failed(reply.message)
        }
    }

    /**
     * Each payment call returns the full list of payment methods from the reply, so callers can
     * replace their list after a change.
     */
    private suspend fun payments(method: String, path: String): PaymentActionResult = failing({ PaymentActionResult.Failed(it) }) {
        val reply = api(method, path) ?: return PaymentActionResult.Failed(context.getString(R.string.lyft_sign_in_first))
        if (reply.ok) PaymentActionResult.Success(reply.body.accounts()) else PaymentActionResult.Failed(reply.message)
    }

    /** The access token, refreshed with the refresh token when expired; null when signed out or the refresh is refused. */
    private suspend fun accessToken(): String? {
        // On a refused refresh the stored tokens are left as they are and null is returned, so the
        // caller reports the user as signed out.
        if (tokens.isExpired()) {
            val refreshToken = tokens.refreshToken() ?: return null
            val result = LyftAuth.tokenCall(LyftAuth.formEncode("grant_type" to "refresh_token", "refresh_token" to refreshToken))
            if (result.error != null || result.accessToken.isBlank()) return null
            // The new tokens are saved before reading, so tokens.accessToken() below returns the
            // refreshed one.
            tokens.save(result)
        }
        return tokens.accessToken()
    }

    /** Calls the API as the signed-in user; null when there is no usable token. */
    private suspend fun api(method: String, path: String, body: JsonObject? = null): Reply? {
        val token = accessToken() ?: return null
        // For requests without a body the Content-Type value is null.
        val headers = mapOf("Authorization" to "Bearer $token", "Accept" to "application/json", "Content-Type" to body?.let { "application/json" })
        val response = NetworkClient.requestText(LyftAuth.baseUrl() + path, method, headers, body?.let { LyftJson.encodeToString(JsonObject.serializer(), it) })
        return Reply(response.status, response.body)
    }

    private class Reply(val status: Int, val text: String) {
        /**
         * A blank reply, such as one from a DELETE, becomes an empty object so error and message
         * still work; text that is not a JSON object throws here, and the surrounding failing call
         * catches it.
         */
        val body: JsonObject = if (text.isBlank()) JsonObject(emptyMap()) else LyftJson.parseToJsonElement(text).jsonObject
        val ok get() = status in 200..299
        val error get() = body.text("error")
        /**
         * Prefers the server's description, then its error code, then the status: {"error":"x"}
         * gives "x", and an empty 500 reply gives "HTTP 500".
         */
        val message get() = body.text("error_description") ?: error ?: "HTTP $status"
    }

    /** Runs [block], turning a failed request or an unreadable reply into [fail]'s result. */
    private inline fun <T> failing(fail: (String) -> T, block: () -> T): T = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        fail(e.message ?: e.toString())
    }

    private fun Place.json() = buildJsonObject {
        put("lat", location.latitude)
        put("lng", location.longitude)
        // When there is no address, the place name is sent in its place.
        put("address", address ?: name)
    }

    /**
     * eta_seconds is rounded up to whole minutes: 61 becomes 2, 60 becomes 1, 0 stays 0, and a
     * missing value stays null.
     */
    private fun JsonObject.quote(): RideQuote {
        val fare = FarePrice(
            long("estimated_cost_cents_min") ?: 0, long("estimated_cost_cents_max") ?: 0,
            long("original_cost_cents_min"), long("original_cost_cents_max"),
        )
        return RideQuote(
            text("ride_type").orEmpty(), text("display_name") ?: text("ride_type").orEmpty(),
            fare.low, fare.high, fare.originalLow, fare.originalHigh,
            int("eta_seconds")?.let { (it + 59) / 60 }, int("seats"), double("primetime_multiplier"),
            text("cost_token"), long("cost_token_expires_at"),
        )
    }

    private fun JsonObject.ride(raw: String): ActiveRide {
        // The raw status text is kept next to its mapped RideStatus, so values the mapping does
        // not know are still available.
        val status = text("status")
        // The driver location is set only when both coordinates are present, and a stop counts as
        // completed only when the field is literally true.
        return ActiveRide(
            text("ride_id"), RideStatus.of(status), status,
            obj("driver")?.run { DriverInfo(text("first_name"), text("last_name"), text("image_url"), text("phone_number"), double("rating")) },
            obj("vehicle")?.run { VehicleInfo(text("make"), text("model"), text("color"), text("license_plate")) },
            obj("location")?.run { point()?.let { DriverLocation(it.latitude, it.longitude, double("bearing")) } },
            array("stops").map { it.jsonObject.run { RideStopInfo(text("kind"), point(), text("address"), int("eta_seconds"), bool("completed") == true) } },
            raw,
        )
    }

    /**
     * Each label is the brand, or "Card" when it is missing, followed by the last four digits,
     * e.g. "Card •••• 1234"; an account without is_default is not the default.
     */
    private fun JsonObject.accounts() = array("payment_methods").map {
        it.jsonObject.run { ChargeAccount(text("id").orEmpty(), "${text("brand") ?: "Card"} •••• ${text("last4").orEmpty()}", bool("is_default") == true) }
    }
}

/**
 * Null if either coordinate is missing or not numeric; the return inside the argument list leaves
 * the function before any LatLng is built.
 */
private fun JsonObject.point(): LatLng? {
    return LatLng(double("lat") ?: return null, double("lng") ?: return null)
}

/**
 * Nested objects and arrays are not primitives and give null; a JSON null is a primitive, but
 * contentOrNull and the other readers map it to null.
 */
private fun JsonObject.value(key: String) = get(key) as? JsonPrimitive
private fun JsonObject.text(key: String) = value(key)?.contentOrNull
private fun JsonObject.long(key: String) = value(key)?.longOrNull
private fun JsonObject.int(key: String) = value(key)?.intOrNull
private fun JsonObject.double(key: String) = value(key)?.doubleOrNull
private fun JsonObject.bool(key: String) = value(key)?.booleanOrNull
private fun JsonObject.obj(key: String) = get(key) as? JsonObject
/**
 * An absent key or a non-array value gives an empty list, so callers map over it without null
 * checks.
 */
private fun JsonObject.array(key: String): List<JsonElement> = get(key) as? JsonArray ?: emptyList()
