/*
 * Pairs a key with display text. The text is the app string resource named by the lowercased key,
 * or the key itself when no such resource exists. The no-argument constructor gives empty key and
 * text.
 */
package com.galsato.unitconverter.model;

import com.galsato.unitconverter.app.AppApplication;

/**
 * 支持本地化的字符串实体类
 */
public class LocalizedString {
    private String key;
    private String text;

    public LocalizedString() {
        key = "";
        text = "";
    }

    public LocalizedString(String key) {
        this.key = key;
        // Needs the application instance to exist and key to be non-null. "Title" finds a resource
        // only if one is named "title".
        int resId = AppApplication.getInstance().getResources()
                .getIdentifier(key.toLowerCase(), "string", AppApplication.getInstance().getPackageName());
        text = resId != 0 ? AppApplication.getInstance().getString(resId) : key;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }
}
