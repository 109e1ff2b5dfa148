// Stand-in for the AdMob banner view of the Google Mobile Ads SDK, which no registry serves: an
// empty frame that loads no ads and never contacts a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps no id, unlike the SDK view, which stores it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Loads nothing: the view stays empty.
     */
    public void loadAd(AdRequest request) {
    }
}
