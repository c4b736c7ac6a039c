/*
 * Maps the weather API's response envelope. getWeather sends the city query through the given
 * RestTemplate and returns only the result part once error_code shows success.
 */
package com.calrenor.commons.api.weather.vo.juhe;

import lombok.Data;

import org.springframework.web.client.RestTemplate;

/**
 * 聚合数据天气接口的响应
 */
@Data
public class JuheWeatherResponse {
    /**
     * 返回说明
     */
    private String reason;

    /**
     * 天气
     */
    private Weather result;

    /**
     * 错误码，0 为成功
     */
    private Integer error_code;

    /**
     * 查询城市天气，接口返回错误时以其说明抛出异常
     */
    public static Weather getWeather(RestTemplate restTemplate, String key, String cityName) {
        // The path is relative, so it relies on the RestTemplate's root URI; cityName and key fill
        // the two placeholders in that order.
        JuheWeatherResponse response = restTemplate.getForObject("/simpleWeather/query?city={city}&key={key}", JuheWeatherResponse.class, cityName, key);
        if (response.getError_code() != 0) {
            // A nonzero code such as 207301 becomes a RuntimeException carrying the reason text,
            // so an API error is never returned as a value.
            throw new RuntimeException(response.getReason());
        }
        return response.getResult();
    }
}
