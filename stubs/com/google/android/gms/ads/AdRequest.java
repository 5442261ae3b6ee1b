/*
 * Stand-in for Google Mobile Ads' AdRequest, an ad service that is not rebuilt here.
 * It carries no targeting and asks no server for an ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public Builder a(String contentUrl) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
