/*
 * Gives the last moment of today in the system default time zone; Date keeps only milliseconds, so
 * this is 23:59:59.999.
 */
package com.calrenor.commons.api.util;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 当天的最后时刻
     */
    public static Date getPerDayMaxDate() {
        return Date.from(LocalDate.now().atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant());
    }
}
