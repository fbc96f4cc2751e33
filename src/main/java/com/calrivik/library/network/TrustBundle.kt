package com.calrivik.library.network

/** A set of CA certificates shipped as PEM assets, which [BundledTrust] turns into an SSL factory. */
enum class TrustBundle(private val names: List<String>) {
    /** The roots of the hosts the app calls (the Lyft API and the map tiles). */
    STANDARD(listOf("Amazon_Root_CA_1", "DigiCert_Global_Root_G2", "ISRG_Root_X1", "GlobalSign_Root_CA"));

    /**
     * Each name becomes the asset path certs/<name>.pem, in the order listed.
     */
    fun assetPaths(): List<String> = names.map { "certs/$it.pem" }
}
