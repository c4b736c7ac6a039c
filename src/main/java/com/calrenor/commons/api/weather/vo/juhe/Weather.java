/*
 * Lombok-generated getters and setters hold a city's current conditions and its forecast days.
 */
package com.calrenor.commons.api.weather.vo.juhe;

import java.util.List;

import lombok.Data;

/**
 * 近期天气
 */
@Data
public class Weather {
    private String city;
    private Realtime realtime;
    private List<FutureDay> future;
}
