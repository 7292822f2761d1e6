/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service that these machines lack): a request
 * for an ad, made with its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
