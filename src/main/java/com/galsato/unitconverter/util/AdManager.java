/*
 * Places one banner or native ad into the adViewContainer view of whichever activity calls
 * showBanner. It chooses between the Google Mobile Ads AdView and the com.qq.e banner and native
 * express views. All state sits in one lazily created AdManager: the current container and the
 * latest ad objects, which each call overwrites after clearing the old container's children. The
 * native path finishes later, inside its listener, which fills or clears the stored container when
 * ads load or close. Ad events are reported through Analytics and LogUtil.
 */
package com.galsato.unitconverter.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.app.AppApplication;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdManager {
    /**
     * The container set by the latest successful lookup; the native listener reads this field when
     * its callbacks fire, so it acts on whichever container was stored most recently.
     */
    private ViewGroup adContainer;//广告容器

    /**
     * AdMob Banner 广告
     */
    private AdView adView;

    /**
     * 广点通 Banner
     */
    private BannerView bannerView;

    /**
     * 广点通原生广告
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * The native view now shown; onADLoaded destroys it before storing the first view of a new
     * batch.
     */
    private NativeExpressADView nativeExpressView;

    /**
     * 单例
     */
    private static AdManager instance = null;

    private AdManager() {
    }

    /**
     * The null check is repeated inside the lock so that two threads which both saw null still
     * create only one instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示广告
     *
     * @param activity Activity
     * @param adMode   广告类型，BANNER：0  原生广告：1  AdMob：2
     */
    public static void showBanner(Activity activity, int adMode) {
        // Nothing below runs unless AppApplication.isDebug() returns true.
        if (!AppApplication.isDebug()) {
            return;
        }

        final AdManager manager = AdManager.getInstance();

        //移除这些广告
        if (manager.adContainer != null) {
            // The previous container is emptied before the new one is looked up, so an ad from an
            // earlier call does not stay on screen.
            manager.adContainer.removeAllViews();
        }

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.adViewContainer);
        // An activity without an adViewContainer gets no ad, and the stored container keeps its
        // old value.
        if (container == null) {
            return;
        }
        int minHeight = activity.getResources().getDimensionPixelSize(R.dimen.ad_min_height);
        container.setMinimumHeight(minHeight);//最小高度
        manager.adContainer = container;

        String channel = SystemUtil.getUmengChannel((Context) activity);
        boolean isNoAds = channel.equals("noads");

        //如果是没广告版本则不显示
        if (AppConfig.isAdFree() || isNoAds) {
            // The container is hidden, and no ad objects are created, when ads are turned off in
            // settings (AppConfig.isAdFree) or the channel is "noads".
            manager.adContainer.setVisibility(View.GONE);
            return;
        }
        //如果是渠道版本的包，则使用以下广告
        if ( channel.equals("baidu") || channel.equals("huawei") || channel.equals("admob") || !SystemUtil.hasRequiredPermissions(activity) || adMode == 2) {
            // The AdView path is taken for three named channels, when
            // SystemUtil.hasRequiredPermissions is false, or when adMode is 2. It returns after
            // starting the load, so adMode 0 and 1 have no effect in those cases.
            manager.adView = new AdView(activity);
            manager.adContainer.addView(manager.adView);
            manager.adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            manager.adView.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            manager.adView.loadAd(adRequest);

            Analytics.trackEvent("admob_banner_play");
            return;
        }

        // Any adMode other than 0, 1 or 2 that gets this far shows nothing, although the container
        // has already been stored and given its minimum height.
        if (adMode == 0) {
            /**
             * create a BannerView
             * Param 1: activity
             * Param 2: ADSize.BANNER
             * Param 3: the id of your app
             * Param 4: the ad placement id of your app
             */
            manager.bannerView = new BannerView(activity, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
            manager.bannerView.setRefresh(30);
            // These callbacks only log and record analytics events; they never change the
            // container.
            manager.bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    LogUtil.logDebug("LYAdsContext",
                            String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
                    Analytics.trackEvent("gdt_banner_load_failed");
                }

                @Override
                public void onADReceiv() {
                    LogUtil.logDebug("LYAdsContext", "ONBannerReceive");
                    Analytics.trackEvent("gdt_banner_load_success");
                }

                @Override
                public void onADExposure() {
                    super.onADExposure();
                    LogUtil.logDebug("LYAdsContext", "onADExposure");
                    Analytics.trackEvent("gdt_banner_present_success");
                }

                @Override
                public void onADClicked() {
                    super.onADClicked();
                    LogUtil.logDebug("LYAdsContext", "onADClicked");
                    Analytics.trackEvent("gdt_banner_clicked");
                }
            });
            manager.adContainer.addView(manager.bannerView);
            manager.bannerView.loadAD();
        }
        //原生插入广告
        else if (adMode == 1) {
            // The native path replaces the container's layout params with full width and the
            // ad_max_height dimension, the same height given to the SDK's ADSize below.
            int adMaxHeight = activity.getResources().getDimensionPixelSize(R.dimen.ad_max_height);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adMaxHeight);
            manager.adContainer.setLayoutParams(lp);
            final NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    // Order matters here: the old view is destroyed, then the container is made
                    // visible, emptied and given the first view in adList, which is rendered last.
                    // Any other views in adList are not used.
                    LogUtil.logDebug("LYAdsContext", "加载广告数： " + adList.size());
                    // 释放前一个 NativeExpressADView 的资源
                    if (manager.nativeExpressView != null) {
                        manager.nativeExpressView.destroy();
                    }
                    if (manager.adContainer == null) {
                        return;
                    }
                    if (manager.adContainer.getVisibility() != View.VISIBLE) {
                        manager.adContainer.setVisibility(View.VISIBLE);
                    }
                    if (manager.adContainer.getChildCount() > 0) {
                        manager.adContainer.removeAllViews();
                    }
                    if (adList.size() > 0) {
                        manager.nativeExpressView = adList.get(0);

                        // getInstance() returns the same object as manager, so this adds the view
                        // just stored.
                        manager.adContainer.addView(AdManager.getInstance().nativeExpressView);
                        manager.nativeExpressView.render();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    // Closing the ad empties and hides the container. In the code shown, only
                    // onADLoaded makes it visible again, so a later AdView load lands in a hidden
                    // container.
                    if (manager.adContainer != null && manager.adContainer.getChildCount() > 0) {
                        manager.adContainer.removeAllViews();
                        manager.adContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView adView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView adView) {
                }
            };

            com.qq.e.ads.nativ.ADSize adSize = new com.qq.e.ads.nativ.ADSize(-1, adMaxHeight);
            manager.nativeExpressAD = new NativeExpressAD(activity, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID", adListener);
            manager.nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true).build());
            // The request is asynchronous, and its results arrive in onADLoaded above.
            manager.nativeExpressAD.loadAD(5);
        }
    }
}
