/*
 * Serves weather for a city along with today's date and two lunar date strings. Weather is cached
 * per city in the "weather" cache and reused only while its first forecast day matches today.
 * Otherwise it is fetched again through JuheWeatherResponse with the configured key and cached
 * anew. A failed fetch is logged, and the response still carries the date info without weather.
 */
package com.calrenor.commons.api.weather;

import com.calrenor.commons.api.util.DateUtils;
import com.calrenor.commons.api.util.Lunar;
import com.calrenor.commons.api.weather.vo.WeatherDateVO;
import com.calrenor.commons.api.weather.vo.juhe.JuheWeatherResponse;
import com.calrenor.commons.api.weather.vo.juhe.Weather;
import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.web.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * 从聚合数据平台获取天气数据
 */
@RequestMapping("/api/weather")
@RestController
public class WeatherController {
    private final static Logger log = LoggerFactory.getLogger(WeatherController.class);
    @Autowired
    private RestTemplate restTemplate;
    /**
     * The key comes from the property gold.api.weather.key, with a placeholder default when it is
     * unset.
     */
    @Value("${gold.api.weather.key:YOUR_API_KEY}")
    private String apiKey;
    private final static String CACHE_NAME_WEATHER = "weather";
    /**
     * The city name fills this pattern, giving for example "perDay_北京" for the default city.
     */
    private final static String CACHE_KEY_WEATHER = "perDay_%s";

    @RequestMapping("/get")
    public JsonObject getWeatherAndDate(@RequestParam(defaultValue = "北京") String cityName) {
        WeatherDateVO weatherVO = new WeatherDateVO();
        String cacheKey = String.format(CACHE_KEY_WEATHER, cityName);
        // A null result is treated as a cache miss and leads to a fetch.
        Weather weather = CacheHelper.getByCacheName(CACHE_NAME_WEATHER, cacheKey, Weather.class);
        try {
            if (weather == null) {
                weather = JuheWeatherResponse.getWeather(restTemplate, apiKey, cityName);
                // The entry expires at the date from DateUtils.getPerDayMaxDate(), and the date
                // check below also keeps a stale entry from being served.
                CacheHelper.put(CACHE_NAME_WEATHER, cacheKey, weather, DateUtils.getPerDayMaxDate());
                log.info("get weather, {}", weather.toString());
                weatherVO.setWeather(weather);
            } else {
                // 缓存为当天的天气信息则直接使用，否则重新获取
                if (weather.getFuture().get(0).getDate().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                    weatherVO.setWeather(weather);
                } else {
                    weather = JuheWeatherResponse.getWeather(restTemplate, apiKey, cityName);
                    CacheHelper.put(CACHE_NAME_WEATHER, cacheKey, weather, DateUtils.getPerDayMaxDate());
                    log.info("get weather, {}", weather.toString());
                    weatherVO.setWeather(weather);
                }
            }
        } catch (Exception e) {
            // The error is swallowed so the date part is still returned, and the weather field
            // then stays null.
            log.error("天气获取异常", e);
        }

        // date
        weatherVO.initDate(new Date(), new Lunar(Calendar.getInstance()).toString(), new Lunar(Calendar.getInstance()).getCyclicalDate());

        return new JsonObject(weatherVO);
    }

}
