// Stand-in for the banner view of the GDT (Tencent) ad SDK, which no registry serves: an empty frame
// that loads no ads and never contacts a network.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
    }

    /**
     * Loads nothing: the view stays empty and the listener is never called.
     */
    public void loadAD() {
    }
}
