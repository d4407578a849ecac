package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

public class WeatherManager {
    private static final WeatherManager INSTANCE = new WeatherManager();

    public static WeatherManager getInstance() {
        return INSTANCE;
    }
    public interface WeatherCallback {
        void onWeatherData(WeatherData weatherData);
    }

    public static class WeatherData {
    }
}
