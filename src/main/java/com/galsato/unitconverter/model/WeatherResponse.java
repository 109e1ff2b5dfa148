/*
 * Parses a weather service reply into its status code, message and nested WeatherReport.
 */
package com.galsato.unitconverter.model;

import org.json.JSONObject;

public class WeatherResponse {
    private int status;
    private String msg;
    private WeatherReport result;

    // 解析JSON字符串
    public static WeatherResponse fromJson(String jsonString) {
        // Failures are only logged. A body that is not JSON, a non-numeric status or a missing key
        // leaves status at 0 and the fields not yet read null, so getResult can return null.
        WeatherResponse response = new WeatherResponse();
        try {
            // 将JSON字符串转换为JSONObject
            JSONObject jsonObject = new JSONObject(jsonString);

            // 解析状态码和消息
            response.status = Integer.parseInt(jsonObject.getString("status"));
            response.msg = jsonObject.getString("msg");

            // 解析天气报告
            JSONObject reportJson = jsonObject.getJSONObject("result");
            response.result = WeatherReport.fromJson(reportJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // 获取状态码
    public int getStatus() {
        return status;
    }

    // 获取消息
    public String getMsg() {
        return msg;
    }

    // 获取天气报告
    public WeatherReport getResult() {
        return result;
    }
}
