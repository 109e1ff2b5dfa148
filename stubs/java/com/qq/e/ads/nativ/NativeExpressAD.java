// Stand-in for the native express ad loader of the GDT (Tencent) ad SDK, which no registry serves:
// loads no ads, never contacts a network and never calls its listener.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    /**
     * Keeps none of its arguments, unlike the SDK loader, which uses them when loading.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId,
                           NativeExpressADListener listener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * Loads nothing.
     */
    public void loadAD(int count) {
    }
}
