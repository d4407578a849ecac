/*
 * Turns the weather card of a route-result CardData into a model of meteor cells plus optional map
 * bubbles. parse fills the shared card fields, then hands the WeatherCard to parseMeteor. It
 * returns null unless that card is present and parseMeteor reports success. parseMeteor builds one
 * daily-forecast list and one cell per extreme-weather entry, with all cells sharing that list and
 * the same title, and then builds the bubbles.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import com.baidu.entity.pb.BubbleData;
import com.baidu.entity.pb.CardData;
import com.baidu.entity.pb.DailyWeatherData;
import com.baidu.entity.pb.ExtremeWeatherData;
import com.baidu.entity.pb.WeatherCard;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleInfo;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.meteor.MeteorData;
import com.baidu.navisdk.util.common.NavLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 气象预警(天气预警卡片)
 */
public class MeteorModel extends CardModel {
    List<MeteorData> meteorCells;
    List<BubbleInfo> bubbles;
    /**
     * Appended to daily and bubble image ids but not to extreme-weather ids: image id 3 gives
     * daily icon "3_1" while the extreme icon stays "3".
     */
    private static final String IMAGE_SUFFIX = "_1";

    static MeteorModel parse(CardData data) {
        MeteorModel model = new MeteorModel();
        fillBasicInfo(data, model);

        // fillBasicInfo has already run on the new model, but the model is discarded when the
        // weather card is absent.
        if (!data.hasWeatherCard()) {
            if (NavLogger.ROUTE_RESULT.isLoggable()) {
                NavLogger.ROUTE_RESULT.log("idss", " has no mc");
            }
            return null;
        }

        boolean isSuccess = parseMeteor(model, data.getWeatherCard());
        if (NavLogger.ROUTE_RESULT.isLoggable()) {
            NavLogger.ROUTE_RESULT.log("idss", "parse --> parseMeteor isSuccess = " + isSuccess);
        }

        if (!isSuccess) {
            return null;
        }
        return model;
    }

    /**
     * Returns false, leaving the model half-built, when the card has no daily entries or no
     * extreme entries; parse then drops the model. meteorCells is replaced with a new list on
     * every call.
     */
    static boolean parseMeteor(MeteorModel model, WeatherCard weatherCard) {
        model.meteorCells = new ArrayList<>();
        String title = "终点未来七天天气情况";
        if (weatherCard.hasWeatherForecast()) {
            title = weatherCard.getWeatherForecast().toStringUtf8();
        }
        // Checked before the extreme entries, so a card with extreme weather but no daily forecast
        // still fails.
        if (weatherCard.getDailyWeatherCount() <= 0) {
            return false;
        }
        List<MeteorData.DailyWeatherData2> dailyWeatherDataList = new ArrayList<>();
        for (int i = 0; i < weatherCard.getDailyWeatherCount(); i++) {
            MeteorData.DailyWeatherData2 d2 = new MeteorData.DailyWeatherData2();
            DailyWeatherData dailyWeatherData = weatherCard.getDailyWeather(i);
            // A null entry still adds an empty DailyWeatherData2, so the list length always equals
            // the daily count.
            if (dailyWeatherData != null) {
                d2.setWhichDay(dailyWeatherData.getWhichDay().toStringUtf8());
                d2.setDate(dailyWeatherData.getDate().toStringUtf8());
                if (dailyWeatherData.hasMaxTemperature()) {
                    d2.setMaxTemperature(dailyWeatherData.getMaxTemperature());
                }
                if (dailyWeatherData.hasMinTemperature()) {
                    d2.setMinTemperature(dailyWeatherData.getMinTemperature());
                }
                // Ids of 0 or below leave the icon unset.
                if (dailyWeatherData.getImageId() > 0) {
                    d2.setIconId(dailyWeatherData.getImageId() + IMAGE_SUFFIX);
                }
            }
            dailyWeatherDataList.add(d2);
        }
        if (weatherCard.getExtremeWeatherCount() <= 0) {
            return false;
        }
        MeteorData ct;
        // Example: 7 daily entries and 2 extreme entries give 2 cells, each pointing at the same
        // 7-entry list, so a change to that list made through one cell shows in both.
        for (int i = 0; i < weatherCard.getExtremeWeatherCount(); i++) {
            ct = new MeteorData("MeteorCard");
            MeteorData.ExtremeData extremeData = new MeteorData.ExtremeData();
            ExtremeWeatherData extremeWeatherData = weatherCard.getExtremeWeather(i);
            if (extremeWeatherData != null) {
                extremeData.setTitle(extremeWeatherData.getTitle().toStringUtf8());
                extremeData.setCityName(extremeWeatherData.getCity().toStringUtf8());
                extremeData.setEta(extremeWeatherData.getEta().toStringUtf8());
                if (extremeWeatherData.hasMaxTemperature()) {
                    extremeData.setMaxTemperature(extremeWeatherData.getMaxTemperature());
                }
                if (extremeWeatherData.hasMinTemperature()) {
                    extremeData.setMinTemperature(extremeWeatherData.getMinTemperature());
                }
                if (extremeWeatherData.getImageId() > 0) {
                    extremeData.setIconId(String.valueOf(extremeWeatherData.getImageId()));
                }
            }
            ct.setTitle(title);
            ct.setDailyWeatherDataList(dailyWeatherDataList);
            ct.setExtremeData(extremeData);
            model.meteorCells.add(ct);
        }

        // Bubbles stay null when there are none; each bubble gets its position in the list as both
        // indices, so the third bubble is created with 2 and 2.
        if (weatherCard.getBubbleCount() > 0) {
            model.bubbles = new ArrayList<>();
            int index = 0;
            for (BubbleData bubbleData : weatherCard.getBubbleList()) {
                BubbleInfo bi = BubbleInfo.createWithSuffix(bubbleData, index, index, IMAGE_SUFFIX);
                model.bubbles.add(bi);
                index++;
            }
        }
        return true;
    }

    public List<BubbleInfo> getBubbles() {
        return bubbles;
    }

    public List<MeteorData> getMeteorCells() {
        return meteorCells;
    }

    @Override
    public String toString() {
        return "MeteorModel{" +
                "mMeteorDataList=" + meteorCells +
                ", mBubbleDataList=" + bubbles +
                "} " + super.toString();
    }

}
