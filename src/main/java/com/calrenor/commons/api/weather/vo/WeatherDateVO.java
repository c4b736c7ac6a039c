/*
 * Response payload that pairs the weather data with a nested DateVO holding the date and two date
 * strings, with accessors supplied by Lombok @Data.
 */
package com.calrenor.commons.api.weather.vo;

import com.calrenor.commons.api.weather.vo.juhe.Weather;

import java.util.Date;

import lombok.Data;

@Data
public class WeatherDateVO {
    private Weather weather;
    private DateVO dateinfo;

    /**
     * Creates the DateVO on the first call and overwrites its three fields on later calls, so a
     * reused instance keeps a single DateVO.
     */
    public void initDate(Date date, String chinaDateStr, String chinaCyclicalDateStr) {
        if(dateinfo == null)
            dateinfo = new DateVO();

        dateinfo.setDate(date);
        dateinfo.setChinaDateStr(chinaDateStr);
        dateinfo.setChinaCyclicalDateStr(chinaCyclicalDateStr);
    }

    @Override
    public String toString() {
        // Fields are labelled weatherinfo and date here, not by their field names.
        return "WeatherDateVO{" +
                "weatherinfo=" + weather +
                ", date=" + dateinfo +
                '}';
    }

    @Data
    static class DateVO {
        private Date date;
        private String chinaDateStr;
        private String chinaCyclicalDateStr;

        @Override
        public String toString() {
            return "DateVO{" +
                    "dateStr='" + date + '\'' +
                    ", chinaDateStr='" + chinaDateStr + '\'' +
                    ", chinaCyclicalDateStr='" + chinaCyclicalDateStr + '\'' +
                    '}';
        }
    }
}
