/*
 * Eager singleton for weather lookups, whose results come back through WeatherCallback instead of
 * a return value.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

public class WeatherManager {
    /**
     * Created when the class loads, so getInstance() never returns null.
     */
    private static final WeatherManager INSTANCE = new WeatherManager();

    public static WeatherManager getInstance() {
        return INSTANCE;
    }
    public interface WeatherCallback {
        void onWeatherData(WeatherData weatherData);
    }

    public static class WeatherData {
        /**
         * 0 成功，其余失败
         */
        public int status;
    }

    /**
     * 查询城市在预计到达时刻的天气。The tree holds no weather source, so the callback gets a failed result.
     */
    public void requestWeather(String cityId, String cityEta, WeatherCallback callback) {
        WeatherData data = new WeatherData();
        data.status = 1;
        // The callback runs synchronously on the caller's thread, before requestWeather returns.
        callback.onWeatherData(data);
    }
}
