/*
 * Formats today's date and splits a date string into its numbers.
 */
package com.symetor.fintech.app.commons.ga.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtil {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The numbers of a date string in order, e.g. "2024-03-09" → [2024, 3, 9].
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> parts = new ArrayList<>();
        if (date != null) {
            // Splitting on runs of non-digits works for any separator, e.g. "2024年3月9日" gives
            // 2024, 3, 9; a leading non-digit yields an empty first piece, which is skipped.
            for (String part : date.split("\\D+")) {
                if (!part.isEmpty()) {
                    parts.add(Integer.parseInt(part));
                }
            }
        }
        return parts;
    }
}
