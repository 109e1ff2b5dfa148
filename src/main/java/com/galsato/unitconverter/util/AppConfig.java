/*
 * Holds app-wide settings from two sources. A properties file is read from the assets once, when
 * the singleton is first built. The private SharedPreferences file "UnitConverter" backs every
 * other getter and setter: bank API URL and code, the ad-free flag, per-version flags and the two
 * sort orders. Reads return "" or null instead of throwing, and writes use commit(), so they
 * finish before returning.
 */
package com.galsato.unitconverter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.galsato.unitconverter.app.AppApplication;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * @Description 应用配置
 */
public class AppConfig {
    //单例
    private static AppConfig instance;
    //属性
    private static Properties properties = new Properties();

    /**
     * Loads App.properties into the static properties object. A missing or unreadable file is only
     * printed, which leaves properties empty, so getProperty then returns null.
     */
    private AppConfig() {
        try {
            InputStream in = getApp().getAssets().open("App.properties");
            properties.load(in);
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static String getProperty(String key) {
        // Called for its side effect of loading the file on first use.
        getInstance();
        return properties.getProperty(key);
    }

    /**
     * 获取应用Context，Application
     */
    public static AppApplication getApp() {
        return AppApplication.getInstance();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 读取应用配置
     */
    public static String getString2(String key) {
        try {
            SharedPreferences sp = getApp().getSharedPreferences("UnitConverter", Context.MODE_PRIVATE);
            // A missing key returns "", and so does any exception, so callers cannot tell an
            // absent value from an empty one.
            String result = sp.getString(key, "");
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 读取string数组
     */
    public static String[] getStringArray(String key) {
        try {
            SharedPreferences sp = getApp().getSharedPreferences("UnitConverter", Context.MODE_PRIVATE);
            String res = sp.getString(key, "");
            // putStringArray ends each item with a comma, and String.split drops the trailing
            // empty element, so {"a","b"} stored as "a,b," reads back as {"a","b"}. An empty or
            // missing value gives null.
            return res == null || "".equals(res) ? null : res.split(",");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 保存配置
     */
    public static boolean putString(String key, String val) {
        try {
            SharedPreferences sp = getApp().getSharedPreferences("UnitConverter", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, val);
            // The method returns true unless an exception is thrown; commit()'s own return value
            // is not checked.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 写入string数组
     */
    public static boolean putStringArray(String key, String[] val) {
        // A null or empty array is not stored and returns false, so the earlier value stays.
        if (val == null || val.length == 0) {
            return false;
        }
        String res = "";
        for (String sa : val) {
            res += sa;
            res += ",";
        }
        try {
            SharedPreferences sp = getApp().getSharedPreferences("UnitConverter", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, res);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 接口地址
     */
    public static String getBankApiUrl() {
        // The base address comes from the settings ("" falls back to the web API's); the bank code
        // is appended without URL encoding.
        String baseUrl = getString2("bank_api_url");
        return ("".equals(baseUrl) ? "https://ali-waihui.showapi.com/" : baseUrl) + "bank10?bankCode=" + getBankCode();
    }

    public static void setBankApiUrl(String baseUrl) {
        putString("bank_api_url", baseUrl);
    }

    /**
     * 银行代码 需要保存到本地
     */
    public static void setBankCode(String bankCode) {
        putString("bank_code", bankCode);
    }

    public static String getBankCode() {
        String bankCode = getString2("bank_code");
        // Falls back to "BOC" when no code has been saved.
        return "".equals(bankCode) ? "BOC" : bankCode;
    }

    public static void saveVersionFlag(boolean b) {
        try {
            PackageInfo info = getApp().getPackageManager()
                    .getPackageInfo(getApp().getPackageName(), 0);
            String version = info.versionName;
            int flag = b ? 1 : 0;
            // The key is the current versionName, so each app version gets its own "1" or "0"
            // flag, which needsVersionUpdate reads back.
            putString(version, flag + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测当前版本的标记是否不为1
     */
    public static boolean needsVersionUpdate() {
        boolean flag = false;
        try {
            PackageInfo info = getApp().getPackageManager()
                    .getPackageInfo(getApp().getPackageName(), 0);
            String version = info.versionName;
            String val = getString2(version);
            // With nothing stored the result is true; "0" also gives true and "1" gives false. A
            // non-numeric value or a failed package lookup leaves it false.
            if ("".equals(val)) {
                flag = true;
            } else {
                try {
                    int tag = Integer.parseInt(val);
                    flag = tag != 1;
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 是否去除广告
     */
    public static boolean isAdFree() {
        // Boolean.parseBoolean is true only for "true", ignoring case, so an unset key ("") reads
        // as false.
        boolean b = Boolean.parseBoolean(getString2("ad_free"));
        return b;
    }

    public static void setAdFree(boolean free) {
        putString("ad_free", free + "");
    }

    /**
     * 设置顺序
     */
    public static boolean setSortCode(String[] codes) {
        return putStringArray("sort_code", codes);
    }

    public static String[] getSortCode() {
        return getStringArray("sort_code");
    }

    public static boolean setSortCurrency(String[] codes) {
        return putStringArray("sort_currency", codes);
    }

    public static String[] getSortCurrency() {
        return getStringArray("sort_currency");
    }

    /**
     * 缓存文件路径
     */
    public static String getAppCachePath() {
        return getExternalStoragePath() + File.separator + getProperty("app_cache");
    }
}
