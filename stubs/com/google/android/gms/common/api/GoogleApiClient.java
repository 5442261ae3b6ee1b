/*
 * Stand-in for the Google Play services API client that Theme uses for app indexing, a Google
 * service that can't be had here. Connecting and disconnecting do nothing; its Builder builds a
 * client that does nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * connect does nothing here, unlike Play services, which opens an asynchronous connection.
 */
public class GoogleApiClient {

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
