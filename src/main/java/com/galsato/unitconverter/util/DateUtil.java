/*
 * Turns a Date into year-month-day text. A new formatter is built on each call, so no formatter is
 * shared between threads. Locale.US keeps the digits ASCII whatever the device locale.
 */
package com.galsato.unitconverter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats the date as "yyyy-MM-dd", for example "2018-05-20".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
