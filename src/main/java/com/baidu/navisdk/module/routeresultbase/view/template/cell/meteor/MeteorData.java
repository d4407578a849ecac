/*
 * Holds the model for the weather card: a title, an optional ExtremeData summary and a list of
 * per-day DailyWeatherData2 entries, which MeteorCell reads in onBind. It extends RecyclerItem
 * with a type string so it can sit in a recycler list. Both nested classes are mutable holders,
 * and their integer temperatures start at a marker that means not set.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.meteor;

import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;

import java.util.List;

public class MeteorData extends RecyclerItem {

    private String title;
    private ExtremeData extremeData;
    /**
     * The getter returns this same reference, which may be null; the cell treats null like an
     * empty list.
     */
    private List<DailyWeatherData2> dailyWeatherDataList;

    public MeteorData(String type) {
        super(type);
    }

    public List<DailyWeatherData2> getDailyWeatherDataList() {
        return dailyWeatherDataList;
    }

    public ExtremeData getExtremeData() {
        return extremeData;
    }

    public String getTitle() {
        return title;
    }

    public void setDailyWeatherDataList(List<DailyWeatherData2> dailyWeatherDataList) {
        this.dailyWeatherDataList = dailyWeatherDataList;
    }

    public void setExtremeData(ExtremeData extremeData) {
        this.extremeData = extremeData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DailyWeatherData2 {
        /**
         * Integer.MIN_VALUE marks a temperature that was never set, so a real 0 can still be told
         * apart. Checks must compare against this constant, not against zero.
         */
        public static final int INVALID_TEMPERATURE = Integer.MIN_VALUE;
        private String whichDay;
        private String date;
        /**
         * Both bounds default to the marker, so an entry whose setters are never called reads as
         * having no temperature.
         */
        private int maxTemperature = INVALID_TEMPERATURE;
        private int minTemperature = INVALID_TEMPERATURE;
        private String iconId;

        public String getDate() {
            return date;
        }

        public String getIconId() {
            return iconId;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public String getWhichDay() {
            return whichDay;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public void setMaxTemperature(int maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public void setMinTemperature(int minTemperature) {
            this.minTemperature = minTemperature;
        }

        public void setWhichDay(String whichDay) {
            this.whichDay = whichDay;
        }

        @Override
        public String toString() {
            return "DailyWeatherData{" +
                    "whichDay='" + whichDay + '\'' +
                    ", date='" + date + '\'' +
                    ", maxTemperature=" + maxTemperature +
                    ", minTemperature=" + minTemperature +
                    ", iconId='" + iconId + '\'' +
                    '}';
        }
    }

    /**
     * ExtremeData uses DailyWeatherData2's marker for its own defaults, and MeteorCell compares
     * its temperatures against that same constant.
     */
    public static class ExtremeData {
        /**
         * The title is stored and printed by toString, but MeteorCell never reads it.
         */
        private String title;
        private String cityName;
        private String eta;
        private int maxTemperature = DailyWeatherData2.INVALID_TEMPERATURE;
        private int minTemperature = DailyWeatherData2.INVALID_TEMPERATURE;
        private String iconId;

        public String getCityName() {
            return cityName;
        }

        public String getEta() {
            return eta;
        }

        public String getIconId() {
            return iconId;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public String getTitle() {
            return title;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setEta(String eta) {
            this.eta = eta;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public void setMaxTemperature(int maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public void setMinTemperature(int minTemperature) {
            this.minTemperature = minTemperature;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "ExtremeData{" +
                    "title='" + title + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", eta='" + eta + '\'' +
                    ", maxTemperature=" + maxTemperature +
                    ", minTemperature=" + minTemperature +
                    ", iconId='" + iconId + '\'' +
                    '}';
        }
    }

    /**
     * Prints the summary and the daily list but not the card title, then appends RecyclerItem's
     * own string.
     */
    @Override
    public String toString() {
        return "MeteorData{" +
                "mExtremeData=" + extremeData +
                ", mDailyWeatherDataList=" + dailyWeatherDataList +
                "} " + super.toString();
    }
}
