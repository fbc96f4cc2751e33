/*
 * Holds a decoded HTTP reply as five final fields, with value equality, hashing and a readable
 * string built from all of them.
 */
package com.calrivik.library.network;

import java.util.LinkedHashMap;

public final class SimpleResponse {
    public final int status;
    public final String statusMessage;
    public final String body;
    public final LinkedHashMap headers;
    public final String url;

    public SimpleResponse(int status, String statusMessage, String body, LinkedHashMap headers, String url) {
        this.status = status;
        this.statusMessage = statusMessage;
        this.body = body;
        this.headers = headers;
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SimpleResponse)) {
            return false;
        }
        SimpleResponse that = (SimpleResponse) other;
        // Fields are compared with equals on this instance's values, so a null statusMessage,
        // body, headers or url here throws NullPointerException instead of returning false.
        return this.status == that.status && this.statusMessage.equals(that.statusMessage) && this.body.equals(that.body) && this.headers.equals(that.headers) && this.url.equals(that.url);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as h = h*31 + next, so status is weighted by 31^4.
        // Objects that are equal under equals give equal hashes.
        return this.url.hashCode() + ((this.headers.hashCode() + ((this.body.hashCode() + ((this.statusMessage.hashCode() + (Integer.hashCode(this.status) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Produces text like SimpleResponse(status=200, statusMessage=OK, body=..., headers={...},
        // url=...).
        StringBuilder append = new StringBuilder("SimpleResponse(status=").append(this.status).append(", statusMessage=").append(this.statusMessage).append(", body=").append(this.body).append(", headers=").append(this.headers).append(", url=");
        return append.append(this.url).append(")").toString();
    }
}
