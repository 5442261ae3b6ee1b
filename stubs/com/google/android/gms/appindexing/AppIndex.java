/*
 * Stand-in for the app indexing API of Google Play services, a Google service that can't be had
 * here: API is the API that the client is built with, AppIndexApi records the start and end of a
 * view, and neither sends anything.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * start and end do nothing here, unlike Play services, which reports views.
 */
public final class AppIndex {

    public static final Object API = new Object();
    public static final AppIndex AppIndexApi = new AppIndex();

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
