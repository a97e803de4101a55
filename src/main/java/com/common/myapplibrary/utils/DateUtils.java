package com.common.myapplibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /**
     * @return true when date1 is not after date2 (equal dates give true); false when either
     * does not parse with pattern
     */
    public static boolean compareDate(String date1, String date2, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return !format.parse(date1).after(format.parse(date2));
        } catch (ParseException e) {
            return false;
        }
    }
}
