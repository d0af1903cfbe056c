/*
 * Formats the span between two instants as days, hours, minutes, seconds and milliseconds, keeping
 * only the first precision units (clamped to 1..5). A leading minus is added when the end is
 * before the start.
 */
package com.dorvorio.themis.basicdata.util;

import java.time.Instant;

public class DateUtil {
    public static String getInterval(Instant startTime, Instant endTime, int precision) {
        long interval = endTime.toEpochMilli() - startTime.toEpochMilli();
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        if (precision < 1) {
            precision = 1;
        }
        if (precision > 5) {
            precision = 5;
        }
        if (interval == 0) {
            return 0 + units[precision - 1];
        }
        StringBuilder sb = new StringBuilder();
        if (interval < 0) {
            sb.append("-");
            interval = -interval;
        }
        int[] unitLen = {1000 * 60 * 60 * 24, 1000 * 60 * 60, 1000 * 60, 1000, 1};
        // Each kept unit takes its whole count off the remainder, and units with a zero count are
        // skipped. For example, 90061001 ms at precision 3 gives 1天1小时1分钟 and drops the last 1001
        // ms. A span shorter than the smallest kept unit yields an empty string.
        for (int i = 0; i < precision; i++) {
            if (interval >= unitLen[i]) {
                long unitCount = interval / unitLen[i];
                interval -= unitCount * unitLen[i];
                sb.append(unitCount).append(units[i]);
            }
        }
        return sb.toString();
    }
}
