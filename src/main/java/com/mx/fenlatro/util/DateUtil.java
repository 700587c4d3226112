/*
 * Parses a date string with the given pattern in the China locale and returns whole Unix seconds,
 * or 0 when parsing fails.
 */
package com.mx.fenlatro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /**
     * 按格式把日期转成 Unix 时间戳（秒），无法解析时返回 0
     */
    public static long commonChangeUnixDate(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
