// Stand-in for the ad request of the Google Mobile Ads SDK, which no registry serves: it asks for
// nothing and loads no ads.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
