/*
 * Wraps an HTTP reply as a status code, the raw body bytes and a header map whose values are
 * lists. Its accessors decode the body as text, pick out the Content-Type value and classify the
 * status.
 */
package com.calrivik.library.network;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class RawResponse {
    public final int status;
    public final byte[] bytes;
    public final LinkedHashMap headers;

    public RawResponse(int status, String statusMessage, String url, LinkedHashMap headers, byte[] bytes) {
        this.status = status;
        this.bytes = bytes;
        this.headers = headers;
    }

    /**
     * Decodes the whole body as UTF-8, whatever charset the Content-Type header declares.
     */
    public final String getText() {
        Charset c = Charsets.UTF_8;
        return new String(this.bytes, c);
    }

    public final String header() {
        Object obj;
        LinkedHashMap headers = this.headers;
        Iterator iterator = headers.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            Object next = iterator.next();
            Map.Entry it = (Map.Entry) next;
            String str = (String) it.getKey();
            // The key must equal "Content-Type" exactly, because ignoreCase is false, so a key
            // written "content-type" is not matched.
            if (StringsKt.equals(str, "Content-Type", false)) {
                obj = next;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        List value = entry != null ? (List) entry.getValue() : null;
        // A missing header becomes an empty list, so firstOrNull returns null; when the header has
        // several values, only the first is returned.
        if (value == null) {
            value = EmptyList.INSTANCE;
        }
        return (String) CollectionsKt.firstOrNull(value);
    }

    public final boolean isSuccess() {
        // The range is half-open: 200 and 299 count as success, 300 does not.
        return 200 <= this.status && this.status < 300;
    }
}
