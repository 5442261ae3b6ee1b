/*
 * Stand-in for an app indexing action of Google Play services, a Google service that can't be
 * had here. It holds nothing.
 */
package com.google.android.gms.a;

import android.net.Uri;

public final class a {

    public static a a(String type, String name, Uri webUrl, Uri appUri) {
        return new a();
    }
}
