/*
 * Keeps a static reference to the running Application so that other code can reach it, and its
 * shared exchangeRates field, through getInstance. It also starts the ads and analytics SDKs once
 * per process in onCreate.
 */
package com.galsato.unitconverter.app;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.galsato.unitconverter.model.ExchangeRates;
import com.umeng.analytics.MobclickAgent;

public class AppApplication extends Application {

    private static AppApplication instance;
    public ExchangeRates exchangeRates;

    public static boolean isDebug(){
        return false;
    }

    public static AppApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
