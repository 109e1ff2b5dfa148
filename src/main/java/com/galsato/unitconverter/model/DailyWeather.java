/*
 * One day's forecast, parsed field by field from a JSON object with top-level date, week and sun
 * times and nested day and night objects; every value is kept as the raw string.
 */
package com.galsato.unitconverter.model;

import org.json.JSONObject;

class DailyWeather {
	public String date;
	public String week;
	public String dayTempHigh;
	public String nightTempLow;
	public String sunrise;
	public String sunset;
	public String dayWeather;
	public String nightWeather;
	public String dayWindPower;
	public String nightWindPower;
	public String dayWindDirection;
	public String nightWindDirection;
	public String dayImage;
	public String nightImage;

	/**
	 * Never throws and never returns null: the first missing key aborts the rest, leaving later
	 * fields null. Both nested objects are fetched before any of their fields, so a missing night
	 * object also leaves every day field null.
	 */
	public static DailyWeather fromJson(JSONObject jsonObject) {
		DailyWeather dailyWeather = new DailyWeather();
		try {
			dailyWeather.date = jsonObject.getString("date");
			dailyWeather.week = jsonObject.getString("week");
			dailyWeather.sunrise = jsonObject.getString("sunrise");
			dailyWeather.sunset = jsonObject.getString("sunset");
			JSONObject day = jsonObject.getJSONObject("day");
			JSONObject night = jsonObject.getJSONObject("night");
			dailyWeather.dayTempHigh = day.getString("temphigh");
			dailyWeather.dayWeather = day.getString("weather");
			dailyWeather.dayImage = day.getString("img");
			dailyWeather.dayWindDirection = day.getString("winddirect");
			dailyWeather.dayWindPower = day.getString("windpower");
			dailyWeather.nightTempLow = night.getString("templow");
			dailyWeather.nightWeather = night.getString("weather");
			dailyWeather.nightImage = night.getString("img");
			dailyWeather.nightWindDirection = night.getString("winddirect");
			dailyWeather.nightWindPower = night.getString("windpower");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dailyWeather;
	}
}
