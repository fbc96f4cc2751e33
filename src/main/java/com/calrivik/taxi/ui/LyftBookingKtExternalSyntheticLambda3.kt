/*
 * Produces one value per call, chosen by classId: Unit, a list serializer for LyftChallenge, a TLS
 * socket factory, the result of compactArray on an empty list, or the descriptor of one of five
 * JSON element serializers. Branches 1 and 2 build a new object on every call, so any caching is
 * left to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.taxi.ui

import com.calrivik.taxi.network.lyft.LyftChallenge
import java.security.KeyStore
import java.util.ArrayList
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.serialization.internal.ArrayListSerializer
import com.calrivik.library.compose.Platform_commonKt
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonLiteralSerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer

// Several lazy initializers share this class; classId selects which value is produced.
class LyftBookingKtExternalSyntheticLambda3 : () -> Any? {
    val classId: Byte

    override fun invoke(): Any? {
        when (this.classId.toInt()) {
            0 -> return Unit
            1 -> return ArrayListSerializer(LyftChallenge.serializer())
            2 -> {
                // Socket factory backed by the platform's default trust store.
                val defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
                val tmf = TrustManagerFactory.getInstance(defaultAlgorithm)
                // init must run before trustManagers is read below; TrustManagerFactory throws
                // IllegalStateException otherwise.
                tmf.init(null as KeyStore?)
                val sslContext = SSLContext.getInstance("TLS")
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // leaves the choice of randomness to the provider.
                sslContext.init(null, tmf.trustManagers, null)
                return sslContext.socketFactory
            }
            3 -> return Platform_commonKt.compactArray(ArrayList(0))
            4 -> return JsonPrimitiveSerializer.descriptor
            5 -> return JsonNullSerializer.descriptor
            6 -> return JsonLiteralSerializer.descriptor
            7 -> return JsonObjectSerializer.descriptor
            else -> return JsonArraySerializer.descriptor
        }
    }

    constructor(classId: Byte) {
        this.classId = classId
    }

    /**
     * The descriptor argument is not stored; this constructor always selects branch 3.
     */
    constructor(descriptor: PluginGeneratedSerialDescriptor) {
        this.classId = 3
    }
}
