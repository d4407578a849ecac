/*
 * Groups shared constants in nested interfaces, whose fields are implicitly public, static and
 * final: five numeric codes and a set of Chinese weather description strings. Being compile-time
 * constants, they are inlined into the code that uses them, so changing a value also requires
 * recompiling every caller.
 */
package com.baidu.navisdk.model.datastruct;

/**
 * 常量定义
 */
public interface DataConstants {
	/**
	 * 定义数字常量
	 */
	public static interface CodeConstants{
		/**
		 * Five consecutive int values from 122 to 126; any code that compares against them relies
		 * on these exact numbers, and nothing restricts callers to this set.
		 */
		static final int CODE_1 = 122;
		static final int CODE_2 = 123;
		static final int CODE_3 = 124;
		static final int CODE_4 = 125;
		static final int CODE_5 = 126;
	}
	/**
	 * 定义文字常量
	 */
	public static interface TextConstants{

		/****************************以下为天气文字常量**********************************/
		/**
		 * 晴
		 */
		static final String WEATHER_SUNNY = "晴";
		/**
		 * 阴
		 */
		static final String WEATHER_OVERCAST = "阴";
		/**
		 * 多云
		 */
		static final String WEATHER_CLOUDY = "多云";
		/**
		 * 小雨
		 */
		static final String WEATHER_LIGHT_RAIN = "小雨";
		/**
		 * 中雨
		 */
		static final String WEATHER_MODERATE_RAIN = "中雨";
		/**
		 * 大雨
		 */
		static final String WEATHER_HEAVY_RAIN = "大雨";
		/**
		 * 阵雨
		 */
		static final String WEATHER_SHOWER = "阵雨";
		/**
		 * 雷阵雨
		 */
		static final String WEATHER_THUNDER_SHOWER = "雷阵雨";
		/**
		 * 暴雨
		 */
		static final String WEATHER_STORM = "暴雨";
		/**
		 * 雾
		 */
		static final String WEATHER_FOG = "雾";
		/**
		 * 霾
		 */
		static final String WEATHER_HAZE = "霾";
		/**
		 * 雨夹雪
		 */
		static final String WEATHER_RAIN_SNOW = "雨夹雪";

		/**
		 * 小雪
		 */
		static final String WEATHER_LIGHT_SNOW = "小雪";
		/**
		 * 中雪
		 */
		static final String WEATHER_MODERATE_SNOW = "中雪";
		/**
		 * 大雪
		 */
		static final String WEATHER_HEAVY_SNOW = "大雪";
		/**
		 * 冰雹
		 */
		static final String WEATHER_SLEET = "冰雹";
		/**
		 * 浮尘
		 */
		static final String WEATHER_FLOATING_DUST = "浮尘";
		/**
		 * 扬沙
		 */
		static final String WEATHER_SANDSTORM = "扬沙";
	}
}
