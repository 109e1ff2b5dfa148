/*
 * Holds one air-quality reading as strings copied from a JSON object whose keys differ from the
 * field names, for example "so224" goes into so2Avg24h and "pm2_5" into pm25. fromJson reads every
 * flat key first, then the nested "aqiinfo" object that supplies level, color, affect and measure.
 * All reads share one try block, so the first missing or non-string key stops the copying. The
 * model is returned anyway, with that field and every later one left null.
 */
package com.galsato.unitconverter.model;

import org.json.JSONObject;

/**
 * The class is package-private, so only code in this package can call fromJson or read the fields.
 */
class AirQualityModel {

    // 二氧化硫
    public String so2;
    public String so2Avg24h;
    public String so2Iaqi;
    // 二氧化氮
    public String no2;
    public String no2Avg24h;
    public String no2Iaqi;
    // 一氧化碳
    public String co;
    public String coAvg24h;
    public String coIaqi;
    // 臭氧
    public String o3;
    public String o3Avg8h;
    public String o3Avg24h;
    public String o3Iaqi;
    public String o3Iaqi8h;
    // 可吸入颗粒物10
    public String pm10;
    public String pm10Avg24h;
    public String pm10Iaqi;
    // 可吸入颗粒物2.5
    public String pm25;
    public String pm25Avg24h;
    public String pm25Iaqi;

    // 空气质量指数
    public String aqi;
    // 首要污染物
    public String primaryPollutant;
    // 质量
    public String quality;
    // 时间点
    public String timePoint;
    public String level;
    public String color;
    public String affect;
    public String measure;

    /**
     * Always returns a model and never null, even when the JSON is incomplete. Callers must
     * null-check individual fields rather than the result. For example, if "co" is absent, so2,
     * so2Avg24h, no2 and no2Avg24h are filled and every field from co onward stays null.
     */
    public static AirQualityModel fromJson(JSONObject jsonObject){
        AirQualityModel model = new AirQualityModel();
        try {
            model.so2 = jsonObject.getString("so2");
            model.so2Avg24h = jsonObject.getString("so224");
            model.no2 = jsonObject.getString("no2");
            model.no2Avg24h = jsonObject.getString("no224");
            model.co = jsonObject.getString("co");
            model.coAvg24h = jsonObject.getString("co24");
            model.o3 = jsonObject.getString("o3");
            model.o3Avg8h = jsonObject.getString("o38");
            model.o3Avg24h = jsonObject.getString("o324");
            model.pm10 = jsonObject.getString("pm10");
            model.pm10Avg24h = jsonObject.getString("pm1024");
            model.pm25 = jsonObject.getString("pm2_5");
            model.pm25Avg24h = jsonObject.getString("pm2_524");
            model.so2Iaqi = jsonObject.getString("iso2");
            model.no2Iaqi = jsonObject.getString("ino2");
            model.coIaqi = jsonObject.getString("ico");
            model.o3Iaqi = jsonObject.getString("io3");
            model.o3Iaqi8h = jsonObject.getString("io38");
            model.pm10Iaqi = jsonObject.getString("ipm10");
            model.pm25Iaqi = jsonObject.getString("ipm2_5");
            model.aqi = jsonObject.getString("aqi");
            model.primaryPollutant = jsonObject.getString("primarypollutant");
            model.quality = jsonObject.getString("quality");
            model.timePoint = jsonObject.getString("timepoint");
            // The four descriptive fields come from a sub-object, so a reading without "aqiinfo"
            // keeps all the pollutant values but leaves level, color, affect and measure null.
            JSONObject info = jsonObject.getJSONObject("aqiinfo");
            model.level = info.getString("level");
            model.color = info.getString("color");
            model.affect = info.getString("affect");
            model.measure = info.getString("measure");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on both success and failure, because the catch only prints the stack trace and
        // does not return.
        return model;
    }
}
