/*
 * Holds one row of a settings list and builds the fixed list of rows. The shorter constructors
 * chain down to the six-argument one, which fills badge 0, an empty hint and icon 0 by default.
 * loadSettingItems turns each key, in a hard-coded order, into an item. Its label is the string
 * resource with the same name, looked up by name at runtime through the application's resources.
 */
package com.galsato.unitconverter.model;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.app.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class SettingItem {
    private String key;
    private int badge;
    private String hint;
    private String label;
    private String detail;
    private int icon;

    public SettingItem(String key, String label, String detail) {
        this(key, label, detail, 0);
    }

    public SettingItem(String key, String label, String detail, int icon) {
        this(key, 0, label, detail, icon);
    }

    public SettingItem(String key, int badge, String label, String detail, int icon) {
        this(key, badge, "", label, detail, icon);
    }

    /**
     * Every other constructor ends here, and no argument is checked for null.
     */
    public SettingItem(String key, int badge, String hint, String label, String detail, int icon) {
        this.key = key;
        this.badge = badge;
        this.hint = hint;
        this.label = label;
        this.detail = detail;
        this.icon = icon;
    }

    public static List<SettingItem> loadSettingItems() {
        // The insertion order here is the order of the returned list, and each key must also be
        // the exact name of a string resource.
        List<String> list = new ArrayList<>();
        list.add("master_bank");
        list.add("recommend_to_friends");
        list.add("setting_encourage_us");
        list.add("setting_feedback");
        list.add("setting_about");

        List<SettingItem> settingItems = new ArrayList<>();
        for (String settingKey : list) {
            // getIdentifier resolves the key by name at runtime, so a key and its resource name
            // must be changed together.
            int settingLabelId = AppApplication.getInstance().getResources()
                    .getIdentifier(settingKey, "string", AppApplication.getInstance().getPackageName());
            // Items from this method always get an empty detail string.
            SettingItem settingItem = new SettingItem(
                    settingKey,
                    AppApplication.getInstance().getString(settingLabelId),
                    ""
            );
            if ("linecurrency".equals(settingKey)) {
                settingItem.setBadge(1);
                settingItem.setHint(AppApplication.getInstance().getString(R.string.recommend));
                settingItem.setIcon(R.mipmap.ic_launcher_linecurrency);
            }
            if (settingItem != null) {
                settingItems.add(settingItem);
            }
        }
        return settingItems;
    }

    public String getKey() {
        return key;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getBadge() {
        return badge;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }
}
