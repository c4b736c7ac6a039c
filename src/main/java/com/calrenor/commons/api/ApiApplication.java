/*
 * Starts the Spring Boot application with component scanning over every package under
 * com.calrenor. It also supplies the RestTemplate bean that the weather query calls with relative
 * paths.
 */
package com.calrenor.commons.api;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

/**
 * 程序入口，扫描 com.calrenor 下的全部组件
 */
@SpringBootApplication(scanBasePackages = "com.calrenor")
public class ApiApplication {

    public static void main(String[] args) {
        SpringApplication.run(ApiApplication.class, args);
    }

    /**
     * 天气接口所用的 RestTemplate，根地址取 gold.api.weather.url
     */
    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder, @Value("${gold.api.weather.url:http://apis.juhe.cn}") String weatherUrl) {
        // rootUri lets callers pass only a path such as /simpleWeather/query; if the property is
        // unset, the built-in default base is used.
        return builder.rootUri(weatherUrl).build();
    }
}
