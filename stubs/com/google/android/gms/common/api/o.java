/*
 * Stand-in for the builder of the Google Play services API client (app indexing, as Theme calls
 * it), a Google service that can't be had here. It builds a client that does nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class o {

    public o(Context context) {
    }

    public o a(Object api) {
        return this;
    }

    public n b() {
        return new n();
    }
}
