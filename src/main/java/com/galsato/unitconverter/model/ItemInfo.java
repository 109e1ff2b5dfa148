/*
 * Name, value and detail strings read from a JSON object; a missing key leaves it and later fields
 * null, and the object is still returned.
 */
package com.galsato.unitconverter.model;

import org.json.JSONObject;

class ItemInfo {
	public String itemName;
	public String itemValue;
	public String detail;

	public static ItemInfo fromJson(JSONObject jsonObject) {
		ItemInfo itemInfo = new ItemInfo();
		try {
			itemInfo.itemName = jsonObject.getString("iname");
			itemInfo.itemValue = jsonObject.getString("ivalue");
			itemInfo.detail = jsonObject.getString("detail");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemInfo;
	}
}
