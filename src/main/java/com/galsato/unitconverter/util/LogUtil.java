/*
 * Both methods have empty bodies, so every logging call is discarded.
 */
package com.galsato.unitconverter.util;

/**
 * 日志工具类（日志输出已禁用）
 */
public class LogUtil {
    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
