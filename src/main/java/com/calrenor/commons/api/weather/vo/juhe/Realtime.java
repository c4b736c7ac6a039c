package com.calrenor.commons.api.weather.vo.juhe;

import lombok.Data;

/**
 * 实况天气
 */
@Data
public class Realtime {
    /**
     * 温度
     */
    private String temperature;

    /**
     * 湿度
     */
    private String humidity;

    /**
     * 天气情况
     */
    private String info;

    /**
     * 天气标识
     */
    private String wid;

    /**
     * 风向
     */
    private String direct;

    /**
     * 风力
     */
    private String power;

    /**
     * 空气质量指数
     */
    private String aqi;
}
