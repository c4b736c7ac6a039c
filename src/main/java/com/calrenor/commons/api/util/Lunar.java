/*
 * Wraps the lunar-calendar library's Lunar for the instant of a Calendar. It exposes the lunar
 * date text and the ganzhi year, month and day, joined with spaces.
 */
package com.calrenor.commons.api.util;

import java.util.Calendar;

/**
 * 农历日期
 */
public class Lunar {
    private final com.nlf.calendar.Lunar lunar;

    public Lunar(Calendar calendar) {
        this.lunar = com.nlf.calendar.Lunar.fromDate(calendar.getTime());
    }

    /**
     * 农历日期，如 二〇二六年正月初一
     */
    @Override
    public String toString() {
        return this.lunar.toString();
    }

    /**
     * 干支纪年、纪月、纪日，如 丙午年 庚寅月 壬戌日
     */
    public String getCyclicalDate() {
        return this.lunar.getYearInGanZhi() + "年 " + this.lunar.getMonthInGanZhi() + "月 " + this.lunar.getDayInGanZhi() + "日";
    }
}
