/*
 * Reads the unit table for one category from the app's assets and converts it into Unit objects.
 * The file unit/unit_<key>.txt must hold a JSON array of groups, each with a "data" array of unit
 * entries. Units from all groups are flattened into one list in file order.
 */
package com.galsato.unitconverter.model;

import android.app.Activity;

import com.galsato.unitconverter.util.StreamUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitLoader {
    public static List<Unit> loadUnits(String unitKey, Activity activity) {
        List<Unit> unitList = new ArrayList<>();
        try {
            String assetPath = "unit" + File.separator + "unit_" + unitKey + ".txt";
            String unitString = StreamUtil.readStreamToString(activity.getAssets().open(assetPath));
            JSONArray unitArray = new JSONArray(unitString);
            for (int i = 0; i < unitArray.length(); i++) {
                JSONObject unitObj = unitArray.getJSONObject(i);
                // The group name is discarded, but a group without it throws, and loading stops
                // there.
                unitObj.getString("group");
                JSONArray unitData = unitObj.getJSONArray("data");
                for (int j = 0; j < unitData.length(); j++) {
                    JSONObject dataObj = unitData.getJSONObject(j);
                    Unit unit = new Unit();
                    unit.setChineseName(dataObj.getString("name"));
                    unit.setEnglishName(dataObj.getString("ename"));
                    unit.setSymbol(dataObj.getString("symbol"));
                    // Parsing the ratio text with new BigDecimal keeps every written digit, with
                    // no double rounding.
                    unit.setRatio(new BigDecimal(dataObj.getString("ratio")));
                    try {
                        // isSI and alias are optional: a missing or ill-typed entry falls back to
                        // false or to an empty string.
                        unit.setSI(dataObj.getBoolean("isSI"));
                    } catch (Exception e) {
                        unit.setSI(false);
                    }
                    try {
                        unit.setAlias(dataObj.getString("alias"));
                    } catch (Exception e) {
                        unit.setAlias("");
                    }
                    unitList.add(unit);
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a missing asset or a missing required key, is only
            // logged. Units parsed before the failure stay in the returned list, which may be
            // empty.
            e.printStackTrace();
        }
        return unitList;
    }
}
