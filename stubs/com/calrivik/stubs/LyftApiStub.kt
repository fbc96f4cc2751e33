/*
 * Answers the app's Lyft calls from maps kept in this object instead of from the live service.
 * Accounts, tokens, offers, cards and rides exist only while the object lives. Ride progress,
 * drivers and vehicles come from the clock and the ride number, not from real drivers.
 */
package com.calrivik.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Calendar
import java.util.UUID
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Stands in for the Lyft API the app calls (the lyft_api_base_url setting): an HTTP server on the
 * loopback address. Phone sign-in texts a 6-digit code (written to [log]) and exchanges phone,
 * code and login_session_uuid for tokens, asking a new phone number for an email first; quotes
 * are priced from the route's length, with cost tokens that expire; rides are booked on a cost
 * token and a payment method, then move through their statuses as time passes; cards are added
 * (last four digits kept), made default and removed. Calls without a valid access token get 401.
 */
class LyftApiStub(private val log: (String) -> Unit = { println("LyftApiStub: $it") }) {
    private class Account(val id: String, val email: String) {
        val cards = mutableListOf<Card>()
        var defaultCard: String? = null
        val rides = mutableListOf<Ride>()
    }

    private class Card(val id: String, val brand: String, val last4: String)
    private class Code(val code: String, val expiresAt: Long, var session: String? = null)
    private class Offer(val id: String, val session: String, val account: Account)
    private class CostToken(val offer: Offer, val type: RideType, val fareCents: Long, val expiresAt: Long)
    private class RideType(val id: String, val name: String, val seats: Int, val baseCents: Int, val perKmCents: Int, val perMinuteCents: Int, val minimumCents: Int, val etaSeconds: Int)

    private class Ride(
        val id: String, val number: Int, val type: RideType, val from: JsonObject, val to: JsonObject,
        val createdAt: Long, val tripSeconds: Double,
    ) {
        var canceledAt: Long? = null
    }

    // Prices come only from these fixed per-type rates and the route length. The live service's
    // prices also move with demand.
    private val rideTypes = listOf(
        RideType("lyft", "Lyft", 4, 250, 110, 25, 700, 240),
        RideType("lyft_xl", "Lyft XL", 6, 400, 190, 40, 1100, 420),
        RideType("lyft_lux", "Lux", 4, 700, 280, 55, 1800, 540),
    )
    private val random = SecureRandom()
    private val accounts = HashMap<String, Account>()
    private val codes = HashMap<String, Code>()
    private val accessTokens = HashMap<String, Pair<Account, Long>>()
    private val refreshTokens = HashMap<String, Account>()
    private val offers = HashMap<String, Offer>()
    private val costTokens = HashMap<String, CostToken>()
    private var server: HttpServer? = null

    val baseUrl: String
        get() = server!!.address.let { "http://${it.address.hostAddress}:${it.port}" }

    /** Listens on a free port of the loopback address. */
    fun start(): LyftApiStub {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange -> serve(exchange) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // One dispatcher thread serves every request, so the state needs no locking.
    private fun serve(exchange: HttpExchange) {
        val (status, body) = try {
            route(exchange, exchange.requestMethod, exchange.requestURI.path.trim('/').split('/'))
        } catch (e: IllegalArgumentException) {
            400 to error("invalid_request", e.message ?: "Bad request")
        } catch (e: Exception) {
            500 to error("server_error", e.toString())
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange, method: String, path: List<String>): Pair<Int, JsonObject> {
        when {
            method == "POST" && path == listOf("v1", "phoneauth") -> return sendCode(form(exchange.requestBody.readBytes().decodeToString()))
            method == "POST" && path == listOf("oauth2", "access_token") -> return token(form(exchange.requestBody.readBytes().decodeToString()))
        }
        val account = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { accessTokens[it] }
            ?.takeIf { it.second > System.currentTimeMillis() }?.first
            ?: return 401 to error("invalid_token", "The access token is missing, unknown or expired")
        val input = exchange.requestBody.readBytes().decodeToString().let { if (it.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(it).jsonObject }
        return when {
            method == "GET" && path == listOf("v1", "cost") -> cost(account, form(exchange.requestURI.rawQuery.orEmpty()))
            method == "GET" && path == listOf("v1", "eta") -> eta(form(exchange.requestURI.rawQuery.orEmpty()))
            method == "POST" && path == listOf("v1", "rides") -> book(account, input)
            method == "GET" && path == listOf("v1", "rides", "active") ->
                account.rides.lastOrNull { status(it) !in listOf("droppedOff", "canceled") }?.let { 200 to ride(it) }
                    ?: (404 to error("no_active_ride", "No ride in progress"))
            path.size >= 3 && path[1] == "rides" -> {
                val ride = account.rides.firstOrNull { it.id == path[2] } ?: return 404 to error("ride_not_found", "No such ride")
                when {
                    method == "GET" && path.size == 3 -> 200 to ride(ride)
                    method == "POST" && path.getOrNull(3) == "cancel" && status(ride) in listOf("pending", "accepted", "arrived") -> {
                        ride.canceledAt = System.currentTimeMillis()
                        200 to ride(ride)
                    }
                    method == "POST" && path.getOrNull(3) == "cancel" -> 400 to error("ride_not_cancellable", "The ride can no longer be canceled")
                    else -> 404 to error("not_found", "No such endpoint")
                }
            }
            method == "GET" && path == listOf("v1", "payment_methods") -> 200 to cards(account)
            method == "POST" && path == listOf("v1", "payment_methods") -> addCard(account, input)
            path.size >= 3 && path[1] == "payment_methods" -> {
                val card = account.cards.firstOrNull { it.id == path[2] } ?: return 404 to error("payment_method_not_found", "No such payment method")
                when {
                    method == "POST" && path.getOrNull(3) == "default" -> account.defaultCard = card.id
                    method == "DELETE" && path.size == 3 -> {
                        account.cards.remove(card)
                        if (account.defaultCard == card.id) account.defaultCard = account.cards.firstOrNull()?.id
                    }
                    else -> return 404 to error("not_found", "No such endpoint")
                }
                200 to cards(account)
            }
            else -> 404 to error("not_found", "No such endpoint")
        }
    }

    private fun sendCode(form: Map<String, String>): Pair<Int, JsonObject> {
        val phone = form["phone_number"].orEmpty()
        if (phone.count { it.isDigit() } < 7) return 400 to error("invalid_phone_number", "Enter a valid phone number")
        // The code is only logged and never texted, so whoever signs in must read it from the log.
        val code = (random.nextInt(900_000) + 100_000).toString()
        codes[phone] = Code(code, System.currentTimeMillis() + 10 * 60_000)
        log("verification code $code for $phone")
        return 200 to buildJsonObject { put("message", "Code sent") }
    }

    private fun token(form: Map<String, String>): Pair<Int, JsonObject> {
        val account: Account
        when (form["grant_type"]) {
            "refresh_token" -> account = refreshTokens[form["refresh_token"]] ?: return 400 to error("invalid_grant", "Unknown refresh token")
            "urn:lyft:oauth2:grant_type:phone" -> {
                val phone = form["phone_number"].orEmpty()
                val session = form["login_session_uuid"].orEmpty()
                require(session.isNotBlank()) { "login_session_uuid is required" }
                val code = codes[phone]
                if (code == null || code.code != form["phone_code"] || code.expiresAt < System.currentTimeMillis() || (code.session ?: session) != session) {
                    return 400 to error("invalid_grant", "The verification code is wrong or has expired")
                }
                code.session = session
                val email = form["email"]
                account = accounts[phone] ?: when {
                    // A new number opens an account, which needs an email, confirmed.
                    email == null || !email.contains('@') || form["confirm"] != "true" -> return 400 to buildJsonObject {
                        put("error", "challenge_required")
                        put("error_description", "Enter an email for the new account")
                        put("challenges", buildJsonArray { add(buildJsonObject { put("identifier", "email"); put("message", "Email for the new account") }) })
                    }
                    else -> Account("u" + (accounts.size + 1), email).also { accounts[phone] = it }
                }
                codes.remove(phone)
            }
            else -> return 400 to error("unsupported_grant_type", "Unsupported grant type")
        }
        val access = UUID.randomUUID().toString()
        accessTokens[access] = account to System.currentTimeMillis() + TOKEN_SECONDS * 1000
        return 200 to buildJsonObject {
            put("access_token", access)
            // A refresh keeps the refresh token the client has.
            if (form["grant_type"] != "refresh_token") put("refresh_token", UUID.randomUUID().toString().also { refreshTokens[it] = account })
            put("token_type", "Bearer")
            put("expires_in", TOKEN_SECONDS)
            put("user_id", account.id)
        }
    }

    /** Each ride type's pickup time at lat/lng. */
    private fun eta(query: Map<String, String>): Pair<Int, JsonObject> {
        // Only checks that lat and lng parse. Every place then gets the same fixed per-type ETAs,
        // whereas live estimates depend on drivers nearby.
        if (query["lat"]?.toDoubleOrNull() == null || query["lng"]?.toDoubleOrNull() == null) return 400 to error("invalid_location", "lat and lng are required")
        return 200 to buildJsonObject {
            put("eta_estimates", buildJsonArray {
                for (type in rideTypes) add(buildJsonObject {
                    put("ride_type", type.id)
                    put("display_name", type.name)
                    put("eta_seconds", type.etaSeconds)
                })
            })
        }
    }

    private fun cost(account: Account, query: Map<String, String>): Pair<Int, JsonObject> {
        fun coordinate(name: String) = requireNotNull(query[name]?.toDoubleOrNull()) { "$name is required" }
        val km = kilometres(coordinate("start_lat"), coordinate("start_lng"), coordinate("end_lat"), coordinate("end_lng"))
        val offer = when (val id = query["offers_response_id"]) {
            null -> Offer(UUID.randomUUID().toString(), UUID.randomUUID().toString(), account).also { offers[it.id] = it }
            else -> offers[id]?.takeIf { it.account === account && it.session == query["purchase_session_id"] }
                ?: return 404 to error("offers_not_found", "These offers are gone")
        }
        val now = System.currentTimeMillis()
        return 200 to buildJsonObject {
            put("offers_response_id", offer.id)
            put("purchase_session_id", offer.session)
            put("cost_estimates", buildJsonArray {
                for (type in rideTypes) {
                    val minutes = km / CITY_KMH * 60
                    val fare = maxOf(type.minimumCents.toDouble(), type.baseCents + type.perKmCents * km + type.perMinuteCents * minutes).roundToLong()
                    val token = UUID.randomUUID().toString()
                    costTokens[token] = CostToken(offer, type, fare, now + COST_TOKEN_SECONDS * 1000)
                    add(buildJsonObject {
                        put("ride_type", type.id)
                        put("display_name", type.name)
                        put("seats", type.seats)
                        put("eta_seconds", type.etaSeconds)
                        put("estimated_cost_cents_min", fare * 9 / 10)
                        put("estimated_cost_cents_max", fare * 11 / 10)
                        // Fixed at 1.0 here, while the live service raises this multiplier at busy
                        // times.
                        put("primetime_multiplier", 1.0)
                        put("cost_token", token)
                        put("cost_token_expires_at", now + COST_TOKEN_SECONDS * 1000)
                    })
                }
            })
        }
    }

    private fun book(account: Account, input: JsonObject): Pair<Int, JsonObject> {
        val cost = costTokens[input.text("cost_token")]
        when {
            cost == null || cost.offer.account !== account || cost.type.id != input.text("ride_type") -> return 400 to error("cost_token_invalid", "The price is not valid for this ride")
            cost.expiresAt < System.currentTimeMillis() -> return 400 to error("cost_token_expired", "The price has expired; refresh the quotes")
            account.cards.none { it.id == input.text("payment_method_id") } -> return 400 to error("payment_method_invalid", "Choose one of your payment methods")
            account.rides.any { status(it) !in listOf("droppedOff", "canceled") } -> return 409 to error("ride_in_progress", "You already have a ride in progress")
        }
        val from = requireNotNull(input["origin"] as? JsonObject) { "origin is required" }
        val to = requireNotNull(input["destination"] as? JsonObject) { "destination is required" }
        val km = kilometres(from.number("lat"), from.number("lng"), to.number("lat"), to.number("lng"))
        val number = accounts.values.sumOf { it.rides.size } + 1
        val ride = Ride("r$number-" + UUID.randomUUID().toString().take(8), number, cost!!.type, from, to, System.currentTimeMillis(), km / CITY_KMH * 3600)
        account.rides += ride
        costTokens.remove(input.text("cost_token"))
        log("ride ${ride.id} booked: ${ride.type.name}, ${"%.1f".format(km)} km")
        return 201 to ride(ride)
    }

    /** The ride's stage, from the time since it was booked: matching, driving to the pickup, waiting, the trip. */
    private fun status(ride: Ride): String {
        // Progress depends only on elapsed time. For the lyft type a ride is pending for 10 s,
        // accepted for 240 s and arrived for 60 s, then picked up for the trip time.
        if (ride.canceledAt != null) return "canceled"
        val t = (System.currentTimeMillis() - ride.createdAt) / 1000.0
        return when {
            t < MATCH_SECONDS -> "pending"
            t < MATCH_SECONDS + ride.type.etaSeconds -> "accepted"
            t < MATCH_SECONDS + ride.type.etaSeconds + WAIT_SECONDS -> "arrived"
            t < MATCH_SECONDS + ride.type.etaSeconds + WAIT_SECONDS + ride.tripSeconds -> "pickedUp"
            else -> "droppedOff"
        }
    }

    private fun ride(ride: Ride): JsonObject {
        val status = status(ride)
        val t = ((ride.canceledAt ?: System.currentTimeMillis()) - ride.createdAt) / 1000.0
        val toPickup = MATCH_SECONDS + ride.type.etaSeconds - t
        val toDropoff = toPickup + WAIT_SECONDS + ride.tripSeconds
        val lat = ride.from.number("lat")
        val lng = ride.from.number("lng")
        // The driver starts north-east of the pickup, as far as the pickup ETA takes it.
        val start = ride.type.etaSeconds * DRIVER_METRES_PER_SECOND / 111_000.0
        val position = when (status) {
            "accepted" -> (toPickup / ride.type.etaSeconds).let { f -> lat + start * f to lng + start * f / cos(Math.toRadians(lat)) }
            "arrived" -> lat to lng
            "pickedUp" -> ((t - MATCH_SECONDS - ride.type.etaSeconds - WAIT_SECONDS) / ride.tripSeconds).let { f ->
                lat + (ride.to.number("lat") - lat) * f to lng + (ride.to.number("lng") - lng) * f
            }
            else -> null
        }
        return buildJsonObject {
            put("ride_id", ride.id)
            put("status", status)
            put("ride_type", ride.type.id)
            // A driver is matched once the matching time has passed (before a cancel).
            if (t >= MATCH_SECONDS) {
                // The driver, phone number and plate are made up from the ride number, so rides
                // with the same number get the same driver and car.
                val names = DRIVERS[ride.number % DRIVERS.size].split(' ')
                val car = VEHICLES[ride.number % VEHICLES.size].split(',')
                put("driver", buildJsonObject {
                    put("first_name", names[0])
                    put("last_name", names[1])
                    put("phone_number", "+1555%07d".format(ride.number))
                    put("rating", 4.5 + ride.number % 5 / 10.0)
                })
                put("vehicle", buildJsonObject {
                    put("make", car[0])
                    put("model", car[1])
                    put("color", car[2])
                    put("license_plate", "%dCAL%03d".format(ride.number % 9 + 1, ride.number % 1000))
                })
            }
            if (position != null) {
                put("location", buildJsonObject {
                    put("lat", position.first)
                    put("lng", position.second)
                    put("bearing", bearing(position.first, position.second, if (status == "accepted") lat else ride.to.number("lat"), if (status == "accepted") lng else ride.to.number("lng")))
                })
            }
            put("stops", buildJsonArray {
                add(stop("pickup", ride.from, toPickup))
                add(stop("dropoff", ride.to, toDropoff))
            })
        }
    }

    private fun stop(kind: String, place: JsonObject, seconds: Double) = buildJsonObject {
        put("kind", kind)
        put("lat", place.number("lat"))
        put("lng", place.number("lng"))
        put("address", place.text("address"))
        if (seconds > 0) put("eta_seconds", seconds.toInt()) else put("completed", true)
    }

    private fun addCard(account: Account, input: JsonObject): Pair<Int, JsonObject> {
        val number = input.text("number").orEmpty().filter { it.isDigit() }
        val month = input.number("exp_month").toInt()
        val year = input.number("exp_year").toInt().let { if (it < 100) it + 2000 else it }
        val now = Calendar.getInstance()
        when {
            // The card is judged only by its digits, expiry and CVC shape; it is never verified
            // with a card network or charged.
            number.length !in 12..19 || !luhn(number) -> return 400 to error("card_invalid", "The card number is not valid")
            month !in 1..12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 -> return 400 to error("card_expired", "The card has expired")
            input.text("cvc").orEmpty().let { it.length !in 3..4 || !it.all(Char::isDigit) } -> return 400 to error("card_invalid_cvc", "The CVC is not valid")
        }
        val brand = when (number[0]) {
            '4' -> "Visa"
            '5', '2' -> "Mastercard"
            '3' -> "Amex"
            '6' -> "Discover"
            else -> "Card"
        }
        val card = Card("pm_" + UUID.randomUUID().toString().take(12), brand, number.takeLast(4))
        account.cards += card
        if (account.defaultCard == null || input["make_default"] == JsonPrimitive(true)) account.defaultCard = card.id
        log("card ${card.id} added: $brand ending ${card.last4}")
        return 201 to cards(account)
    }

    private fun cards(account: Account) = buildJsonObject {
        put("payment_methods", buildJsonArray {
            for (card in account.cards) add(buildJsonObject {
                put("id", card.id)
                put("type", "card")
                put("brand", card.brand)
                put("last4", card.last4)
                put("is_default", card.id == account.defaultCard)
            })
        })
    }

    private fun error(code: String, description: String) = buildJsonObject {
        put("error", code)
        put("error_description", description)
    }

    private fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun JsonObject.text(key: String) = (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content
    private fun JsonObject.number(key: String) = requireNotNull((get(key) as? JsonPrimitive)?.content?.toDoubleOrNull()) { "$key is required" }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
        val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
        if (d > 9) d - 9 else d
    }.sum() % 10 == 0

    /** The road distance between two points: the great-circle distance and a fifth more for the streets. */
    private fun kilometres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).let { it * it } + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).let { it * it }
        return 2 * 6371.0 * asin(sqrt(a)) * 1.2
    }

    private fun bearing(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLng = Math.toRadians(lng2 - lng1)
        val y = sin(dLng) * cos(Math.toRadians(lat2))
        val x = cos(Math.toRadians(lat1)) * sin(Math.toRadians(lat2)) - sin(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * cos(dLng)
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }

    private companion object {
        const val TOKEN_SECONDS = 3600L
        const val COST_TOKEN_SECONDS = 300L
        const val CITY_KMH = 30.0
        const val MATCH_SECONDS = 10.0
        const val WAIT_SECONDS = 60.0
        const val DRIVER_METRES_PER_SECOND = 8.0
        val DRIVERS = listOf("Maya Lindqvist", "Omar Haddad", "Priya Raman", "Jonas Berg", "Lucia Ortega")
        val VEHICLES = listOf("Toyota,Prius,Silver", "Honda,Accord,Blue", "Kia,Niro,White", "Ford,Escape,Black")
    }
}
