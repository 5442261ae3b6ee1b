/*
 * Stand-in for an app indexing action of Google Play services, a Google service that can't be
 * had here. It holds nothing.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
