package com.calrivik.library.network;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Builds an [SSLSocketFactory] whose trust set is a bundle of CA certificates
 * shipped as assets in the calling app.
 *
 * Cached per [TrustBundle] — calling createFactory() repeatedly reuses the same factory.
 */
public final class BundledTrust {
    public static final BundledTrust INSTANCE = new BundledTrust();
    /**
     * Replaced wholesale, never mutated in place, so a read outside the lock sees either the old
     * or the new map; starts empty and only gains entries for bundles whose factory was built.
     */
    public static volatile Map cache = MapsKt.emptyMap();

    private static final String TAG = "BundledTrust";

    /**
     * Returns the (SSLSocketFactory, X509TrustManager) pair for the standard bundle, loaded
     * from each of its asset paths. Returns null if the bundle has no asset paths, no CA
     * could be loaded, or the factory could not be created (signals caller should fall back
     * to system trust).
     */
    public final Pair createFactory(Context context) {
        TrustBundle bundle = TrustBundle.STANDARD;
        // The lock makes check, build and publish one step, so concurrent first calls build the
        // factory once; failed builds are not cached and are retried on the next call.
        synchronized (this) {
            Pair cached = (Pair) cache.get(bundle);
            if (cached != null) {
                return cached;
            }

            List paths = bundle.assetPaths();
            if (paths.isEmpty()) {
                Log.w(TAG, "Bundle " + bundle + " has no asset paths");
                return null;
            }

            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream gives an empty keystore, so the trust set is exactly
                // the certificates added below.
                keyStore.load(null, null);
                int loadedCount = 0;
                int idx = 0;
                for (Object item : paths) {
                    String path = (String) item;
                    try (InputStream input = context.getAssets().open(path)) {
                        // CertificateFactory.generateCertificate auto-detects PEM-encoded
                        // single certs.
                        Certificate cert = cf.generateCertificate(input);
                        if (cert instanceof X509Certificate) {
                            // The index keeps aliases unique even when two paths share a hash
                            // code; an existing alias would be overwritten.
                            keyStore.setCertificateEntry("ca-" + idx + "-" + path.hashCode(), (X509Certificate) cert);
                            loadedCount++;
                        } else {
                            Log.w(TAG, "Asset " + path + " did not decode to X509Certificate");
                        }
                    } catch (Exception e) {
                        // Don't fail the whole bundle on a single missing CA — but log it.
                        Log.w(TAG, "Failed to load CA asset " + path + ": " + e.getMessage());
                    }
                    // Advances even when an asset fails, so aliases follow the position in the
                    // path list rather than the count loaded.
                    idx++;
                }
                if (loadedCount == 0) {
                    // None loaded: signal caller to fall back to system trust rather than ship
                    // an empty factory (which would reject every cert).
                    Log.w(TAG, "No CAs loaded for bundle " + bundle + " (checked " + paths.size()
                            + " assets) \u2014 falling back to system trust");
                    return null;
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                X509TrustManager tm = null;
                // Only the first X509TrustManager is returned to the caller, while the SSL context
                // below gets every manager the factory produced.
                for (TrustManager manager : tmf.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        tm = (X509TrustManager) manager;
                        break;
                    }
                }
                if (tm == null) {
                    Log.e(TAG, "No X509TrustManager found for bundle " + bundle);
                    return null;
                }
                SSLContext sslCtx = SSLContext.getInstance("TLS");
                sslCtx.init(null, tmf.getTrustManagers(), null);
                SSLSocketFactory sf = sslCtx.getSocketFactory();
                Pair loaded = new Pair(sf, tm);
                Map current = cache;
                Map updated;
                // A single-entry map is immutable, so the next bundle copies into a LinkedHashMap
                // instead of putting into it.
                if (current.isEmpty()) {
                    updated = Collections.singletonMap(bundle, loaded);
                } else {
                    AbstractMap copy = new LinkedHashMap<>(current);
                    copy.put(bundle, loaded);
                    updated = copy;
                }
                // Published only after the pair is fully built, so readers never see a
                // half-initialised entry.
                cache = updated;
                Log.i(TAG, "Bundle " + bundle + " loaded " + loadedCount + " roots");
                return loaded;
            } catch (Exception e) {
                Log.e(TAG, "Failed to create factory for bundle " + bundle, e);
                return null;
            }
        }
    }
}
