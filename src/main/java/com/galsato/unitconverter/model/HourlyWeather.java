/*
 * One hour's forecast read from a JSON object's time, weather, temp and img strings; the first
 * missing key leaves it and later fields null instead of throwing.
 */
package com.galsato.unitconverter.model;

import org.json.JSONObject;

class HourlyWeather {
	public String time;
	public String weather;
	public String temperature;
	public String image;

	public static HourlyWeather fromJson(JSONObject jsonObject) {
		HourlyWeather hourlyWeather = new HourlyWeather();
		try {
			hourlyWeather.time = jsonObject.getString("time");
			hourlyWeather.weather = jsonObject.getString("weather");
			hourlyWeather.temperature = jsonObject.getString("temp");
			hourlyWeather.image = jsonObject.getString("img");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hourlyWeather;
	}
}
