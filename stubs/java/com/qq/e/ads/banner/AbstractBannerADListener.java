// Stand-in for the banner listener of the GDT (Tencent) ad SDK, which no registry serves. The
// stand-in BannerView loads no ads, so nothing calls it.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADExposure() {
    }

    public void onADClicked() {
    }
}
