/*
 * Stand-in for the app indexing API of Google Play services, a Google service that can't be had
 * here: a is the API that the client is built with, c records the start and end of a view, and
 * neither sends anything.
 */
package com.google.android.gms.a;

import com.google.android.gms.common.api.n;

public final class d {

    public static final Object a = new Object();
    public static final d c = new d();

    public void a(n client, a action) {
    }

    public void b(n client, a action) {
    }
}
