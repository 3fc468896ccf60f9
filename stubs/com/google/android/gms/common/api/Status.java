package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for Google Play services' Status: a status code, its message, and optionally the
 * intent that resolves it and the connection result behind it.
 */
public final class Status {
    public final int a;
    public final String b;
    public final PendingIntent c;
    public final Object d;

    public Status(int statusCode, String statusMessage, PendingIntent resolution, Object connectionResult) {
        this.a = statusCode;
        this.b = statusMessage;
        this.c = resolution;
        this.d = connectionResult;
    }

    public int getStatusCode() {
        return this.a;
    }

    public String getStatusMessage() {
        return this.b;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + this.a + ", resolution=" + this.c + "}";
    }
}
