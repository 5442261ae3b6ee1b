/*
 * Stand-in for the Google Play services API client that Theme uses for app indexing, a Google
 * service that can't be had here. Connecting and disconnecting do nothing.
 */
package com.google.android.gms.common.api;

public class n {

    public void e() {
    }

    public void g() {
    }
}
