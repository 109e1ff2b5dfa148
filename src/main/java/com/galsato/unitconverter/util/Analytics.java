/*
 * Thin wrappers that report named events to MobclickAgent, using the application instance as
 * context. Events with attributes put them in a HashMap and send its toString() text, such as
 * {name=value}, as one label string rather than as a key-value map.
 */
package com.galsato.unitconverter.util;

import android.os.Build;

import com.galsato.unitconverter.app.AppApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 统计工具
 */
public class Analytics {

    /**
     * 统计模块点击量
     *
     * @param name 模块名称
     */
    public static void trackModule(String name) {
        Map<String, String> data = new HashMap<>();
        data.put("name", name);
        MobclickAgent.onEvent(AppApplication.getInstance(), "module", data.toString());
    }

    /**
     * 统计事件
     *
     * @param event 事件名称
     */
    public static void trackEvent(String event) {
        MobclickAgent.onEvent(AppApplication.getInstance(), event);
    }

    /**
     * 其它应用推荐
     */
    public static void trackRecommend(String packageName) {
        Map<String, String> data = new HashMap<>();
        data.put("package", packageName);
        MobclickAgent.onEvent(AppApplication.getInstance(), "recommend", data.toString());
    }

    /**
     * 意见反馈
     */
    public static void trackAdvise(String msg) {
        String event = "advise";
        String date = DateUtil.formatDate(new Date());
        String[] dates = date.split("-");
        // The event name takes the text before the first '-' in DateUtil.formatDate's result; if
        // that returns "A-B-C", the event is advise_A.
        if (dates.length > 0) {
            event += "_" + dates[0];
        }
        Map<String, String> data = new HashMap<>();
        data.put("type", "0");
        data.put("content", msg);
        data.put("version", SystemUtil.getVersionName());
        data.put("locale", Locale.getDefault().getDisplayName());
        data.put("systemVersion", Build.VERSION.SDK_INT + "");
        MobclickAgent.onEvent(AppApplication.getInstance(), event, data.toString());
    }
}
