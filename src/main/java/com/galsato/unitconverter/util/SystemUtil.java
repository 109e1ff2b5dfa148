/*
 * Static helpers for Android platform queries: a manifest meta-data lookup, full-screen navigation
 * hiding, a default-locale country check, the installed version name, and a runtime check of three
 * permissions. The methods share no state and can be called in any order. getVersionName alone
 * reads its context from the AppApplication singleton, so that instance must exist before it is
 * called; the rest take a Context or Activity from the caller.
 */
package com.galsato.unitconverter.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.galsato.unitconverter.app.AppApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemUtil {

    public static String getUmengChannel(Context context) {
        try {
            // Reads the channel string from this package's own application meta-data, which the
            // GET_META_DATA flag makes the lookup load; if the package is not found the trace is
            // printed and null is returned.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void hideNavigationBar(final Activity activity) {
        // From KitKat on, IMMERSIVE_STICKY keeps the bars hidden after a swipe briefly reveals
        // them. Older releases lack that flag and get LOW_PROFILE instead; the other five flags
        // are the same in both branches.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Whenever the system changes UI visibility, such as when a touch brings the navigation
        // bar back, the listener reapplies the same flags by calling this method again.
        activity.getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Log.i("SystemUtil", "UI变动，隐藏虚拟键");
                        hideNavigationBar(activity);
                    }
                });

    }


    public static boolean isChinaLocale() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Only the country of the default locale is compared, so zh_TW gives false and en_CN gives
        // true.
        if ("CN".equals(country)) {
            return true;
        }
        return false;
    }

    public static String getVersionName(){
        // Stays empty when the package lookup fails, so callers get an empty string rather than
        // null.
        String versionName = "";
        try {
            Context context = AppApplication.getInstance();
            versionName =  context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;

            LogUtil.logDebug("SystemUtil", "versionName: "+ versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasRequiredPermissions(Activity activity) {
        // Before Marshmallow, permissions are granted at install time, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Each of the three permissions not yet granted is added here. The method passes only when
        // the list stays empty, that is, when all three are granted.
        List<String> permissionList = new ArrayList<>();
        int READ_PHONE_STATE = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.READ_PHONE_STATE);

        int WRITE_EXTERNAL_STORAGE = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int ACCESS_FINE_LOCATION = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionList.size() != 0) {
            return false;
        }

        return true;
    }
}
