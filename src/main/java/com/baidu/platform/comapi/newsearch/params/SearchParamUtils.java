/*
 * Static helpers that turn map bounds, points and string maps into small JSON strings, each
 * returning null when its argument is null. A further helper pops one key out of a parameter map,
 * falling back to a default.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.Map;

/**
 * 个性化地图业务中部分参数转换Json工具类
 *
 */
public class SearchParamUtils {

	/**
	 * 检查参数是否为空
	 *
	 * @param params 参数列表
	 * @return true --所有参数均不为空，false --有参数为空
	 */
	public static boolean checkParams(Object... params) {
		// Returns false on the first null. With no arguments the loop does not run and the result
		// is true.
		for (Object param : params) {
			if (param == null) {
				return false;
			}
		}
		return true;

	}

	/**
	 * 组建地图范围Json数据
	 *
	 * @param mapBound 地图范围类
	 * @return Json数据
	 */
	public static String convertMapBoundToJson(MapBound mapBound) {
		if (!checkParams(mapBound)) {
			return null;
		}
		JsonBuilder builder = new JsonBuilder();
		builder.object();
		// Integer coordinates are cast to double, so the bound JSON carries floating values, while
		// convertPointToJson writes the same kind of coordinate as an int.
		builder.key("ll_x").value((double) mapBound.leftBottomPt.getIntX());
		builder.key("ll_y").value((double) mapBound.leftBottomPt.getIntY());
		builder.key("ru_x").value((double) mapBound.rightTopPt.getIntX());
		builder.key("ru_y").value((double) mapBound.rightTopPt.getIntY());
		builder.endObject();
		return builder.getJson();
	}

	/**
	 * 组建参数Json数据
	 *
	 * @param map 参数集
	 * @return Json数据
	 */
	public static String convertMapToJson(Map<String, String> map) {
		if (!checkParams(map)) {
			return null;
		}
		JsonBuilder builder = new JsonBuilder();
		builder.object();
		// Keys and values are written in the map's own iteration order.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			builder.key(entry.getKey()).value(entry.getValue());
		}
		builder.endObject();
		return builder.getJson();
	}

	/**
	 * 组建请求地点坐标Json对象
	 *
	 * @param point 坐标点
	 * @return Json数据
	 */
	public static String convertPointToJson(Point point) {
		if (!checkParams(point)) {
			return null;
		}
		JsonBuilder builder = new JsonBuilder();
		builder.object();
		builder.key("x").value(point.getIntX());
		builder.key("y").value(point.getIntY());
		builder.endObject();
		return builder.getJson();
	}

	/***
	 * 首先判断该标记的参数是否存在，如果存在就使用，之后去除该参数<br/>
	 * @param defaultValue 默认值
	 * @param filterKey 当前map中要提取出来的key标记
	 * @param map 参数集
	 * @return 若存在就按filterKey取，若不存在就用默认值
	 */
	public static String filterParam(String defaultValue, String filterKey, Map<String, String> map) {
		// Removing the key is a side effect, so a second call with the same key gets defaultValue.
		// A key mapped to null returns null, not the default. Example: defaultValue "a" and map
		// {k=b} return "b" and leave the map empty.
		String retValue = defaultValue;
		if (map.containsKey(filterKey)) {
			retValue = map.get(filterKey);
			map.remove(filterKey);
		}
		return retValue;
	}
}
