/*
 * Drives the weather endpoint through MockMvc, while MockRestServiceServer, bound to the
 * application's RestTemplate, answers the external API calls and counts them. Each expectation
 * allows one request, so verify shows how often the controller went out. That is once for two
 * same-day requests, twice when the cached forecast does not start today, and once for an error
 * answer. The error leaves weather empty but still fills the date info.
 */
package com.calrenor.commons.api.weather;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.client.RestTemplate;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.client.ExpectedCount.once;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 天气接口：聚合数据接口由 MockRestServiceServer 代替
 */
@SpringBootTest
@AutoConfigureMockMvc
class WeatherControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private RestTemplate restTemplate;

    private MockRestServiceServer server;

    @BeforeEach
    void bindServer() {
        // Rebinding before each test clears earlier expectations; binding swaps the RestTemplate's
        // request factory, so no request reaches the network.
        this.server = MockRestServiceServer.bindTo(this.restTemplate).build();
    }

    private void expectQuery(String city, String body) {
        // Matches by substring, so the root URI is ignored; local-key must be the key the
        // application sends under the test configuration.
        this.server.expect(once(), requestTo(containsString("/simpleWeather/query?city=" + city + "&key=local-key")))
                .andRespond(withSuccess(body, MediaType.APPLICATION_JSON));
    }

    private static String weather(String city, LocalDate firstDay) {
        // A minimal successful body with only the city and a one-element future list, whose first
        // date decides whether the cached copy is still current.
        return "{\"reason\":\"查询成功!\",\"result\":{\"city\":\"" + city + "\",\"future\":[{\"date\":\"" + firstDay + "\"}]},\"error_code\":0}";
    }

    private ResultActions getWeather(String city) throws Exception {
        // Every response must carry the cyclical date, including the one where the weather is
        // missing.
        return this.mockMvc.perform(get("/api/weather/get").param("cityName", city))
                .andExpect(jsonPath("$.data.dateinfo.chinaCyclicalDateStr").isNotEmpty());
    }

    @Test
    void firstRequestAsksTheApiAndTheSecondIsCached() throws Exception {
        this.expectQuery("Beijing", weather("Beijing", LocalDate.now()));
        this.getWeather("Beijing").andExpect(jsonPath("$.data.weather.city").value("Beijing"));
        // The second request is served from the cache, so the single expectation is enough and
        // verify passes.
        this.getWeather("Beijing").andExpect(jsonPath("$.data.weather.city").value("Beijing"));
        this.server.verify();
    }

    @Test
    void cachedForecastOfAnotherDayIsFetchedAgain() throws Exception {
        // The first answer's forecast starts yesterday, so on the next request the cached copy is
        // not used and the second expectation answers it.
        this.expectQuery("Shanghai", weather("Shanghai", LocalDate.now().minusDays(1)));
        this.expectQuery("Shanghai", weather("Shanghai", LocalDate.now()));
        this.getWeather("Shanghai");
        // The returned first date is today's, showing that the refetched forecast replaced the
        // stale one.
        this.getWeather("Shanghai").andExpect(jsonPath("$.data.weather.future[0].date").value(LocalDate.now().toString()));
        this.server.verify();
    }

    @Test
    void apiErrorLeavesWeatherOutAndKeepsDate() throws Exception {
        this.expectQuery("Nowhere", "{\"reason\":\"查询不到该城市的相关信息\",\"result\":null,\"error_code\":207301}");
        // Error code 207301 leaves data.weather empty, while the date check inside getWeather
        // still passes.
        this.getWeather("Nowhere").andExpect(jsonPath("$.data.weather").isEmpty());
        this.server.verify();
    }
}
