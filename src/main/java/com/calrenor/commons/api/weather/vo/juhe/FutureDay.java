/*
 * Lombok data holder for one forecast day, filled by Jackson from the weather response by field
 * name; Wid holds separate day and night identifiers.
 */
package com.calrenor.commons.api.weather.vo.juhe;

import lombok.Data;

/**
 * 一天的天气预报
 */
@Data
public class FutureDay {
    /**
     * 日期，yyyy-MM-dd
     */
    private String date;

    /**
     * 温度范围
     */
    private String temperature;

    /**
     * 天气情况
     */
    private String weather;

    /**
     * 白天和夜间的天气标识
     */
    private Wid wid;

    /**
     * 风向
     */
    private String direct;

    /**
     * 天气标识
     */
    @Data
    public static class Wid {
        private String day;
        private String night;
    }
}
