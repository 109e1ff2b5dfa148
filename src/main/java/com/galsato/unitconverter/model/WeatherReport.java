/*
 * Parses one weather result object into a report holding current conditions, index items, daily
 * and hourly forecasts, and air quality. fromJson reads every scalar key first and then the nested
 * arrays and the aqi object, passing each element to the fromJson of its item class. Only city and
 * weather are exposed through getters.
 */
package com.galsato.unitconverter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherReport {
    /**
     * All scalar fields keep the raw JSON strings, with no numeric parsing.
     */
    private String city;
    private String cityId;
    private String cityCode;
    private String date;
    private String week;
    private String weather;
    private String temp;
    private String tempHigh;
    private String tempLow;
    private String img;
    private String humidity;
    private String pressure;
    private String windSpeed; // 风速
    private String windDirection; // 风向
    private String windPower;
    private String updateTime;

    private List<ItemInfo> indexList; // 指数
    private List<DailyWeather> dailyList; // 每日
    private List<HourlyWeather> hourlyList; // 每小时
    private AirQualityModel aqi; // 空气质量

    // 解析JSON数据
    public static WeatherReport fromJson(JSONObject jsonObject) {
        // Every key is required. The first missing or mistyped one throws, the catch only logs it,
        // and the report is still returned with that field and everything read after it left null.
        // For example, a missing "index" array leaves indexList, dailyList, hourlyList and aqi
        // null while the scalars are set.
        WeatherReport report = new WeatherReport();
        try {
            // The JSON keys are lowercase forms such as "cityid" and "winddirect", which differ
            // from the field names.
            report.city = jsonObject.getString("city");
            report.cityId = jsonObject.getString("cityid");
            report.cityCode = jsonObject.getString("citycode");
            report.date = jsonObject.getString("date");
            report.week = jsonObject.getString("week");
            report.weather = jsonObject.getString("weather");
            report.temp = jsonObject.getString("temp");
            report.tempHigh = jsonObject.getString("temphigh");
            report.tempLow = jsonObject.getString("templow");
            report.img = jsonObject.getString("img");
            report.humidity = jsonObject.getString("humidity");
            report.pressure = jsonObject.getString("pressure");
            report.windSpeed = jsonObject.getString("windspeed");
            report.windDirection = jsonObject.getString("winddirect");
            report.windPower = jsonObject.getString("windpower");
            report.updateTime = jsonObject.getString("updatetime");

            // 解析指数信息
            List<ItemInfo> indexInfoList = new ArrayList<>();
            JSONArray indexArray = jsonObject.getJSONArray("index");
            // Each list keeps the order of its JSON array, and an empty array yields an empty
            // list, not null.
            for (int i = 0; i < indexArray.length(); i++) {
                JSONObject indexObject = indexArray.getJSONObject(i);
                indexInfoList.add(ItemInfo.fromJson(indexObject));
            }
            report.indexList = indexInfoList;

            // 解析每日天气
            List<DailyWeather> dailyWeatherList = new ArrayList<>();
            JSONArray dailyArray = jsonObject.getJSONArray("daily");
            for (int i = 0; i < dailyArray.length(); i++) {
                JSONObject dailyObject = dailyArray.getJSONObject(i);
                dailyWeatherList.add(DailyWeather.fromJson(dailyObject));
            }
            report.dailyList = dailyWeatherList;

            // 解析每小时天气
            List<HourlyWeather> hourlyWeatherList = new ArrayList<>();
            JSONArray hourlyArray = jsonObject.getJSONArray("hourly");
            for (int i = 0; i < hourlyArray.length(); i++) {
                JSONObject hourlyObject = hourlyArray.getJSONObject(i);
                hourlyWeatherList.add(HourlyWeather.fromJson(hourlyObject));
            }
            report.hourlyList = hourlyWeatherList;

            // 解析空气质量
            report.aqi = AirQualityModel.fromJson(jsonObject.getJSONObject("aqi"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;
    }

    // 获取城市名称
    public String getCity() {
        return city;
    }

    // 获取天气信息
    public String getWeather() {
        return weather;
    }
}
