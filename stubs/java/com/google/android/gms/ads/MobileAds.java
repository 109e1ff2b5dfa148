// Stand-in for the entry point of the Google Mobile Ads SDK, which no registry serves: sets up
// nothing, loads no ads and never contacts a network.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
