/*
 * Parsed daily forecast. Every value stays a string as answered, temperatures and wind scales
 * included, so arithmetic needs parsing first.
 */
package com.mivarex.xiaozhi.model;

import java.util.List;

/** Daily forecast: daily[0] is today, daily[1] tomorrow. */
public class WeatherBean {
    /**
     * This is null when the answer has no daily array. Reading tomorrow needs at least two
     * entries, so check the size before calling get(1).
     */
    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String textDay;
        private String tempMin;
        private String tempMax;
        private String windDirDay;
        private String windScaleDay;
        private String windDirNight;
        private String windScaleNight;

        public String getTextDay() {
            return textDay;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getWindDirDay() {
            return windDirDay;
        }

        public String getWindScaleDay() {
            return windScaleDay;
        }

        public String getWindDirNight() {
            return windDirNight;
        }

        public String getWindScaleNight() {
            return windScaleNight;
        }
    }
}
