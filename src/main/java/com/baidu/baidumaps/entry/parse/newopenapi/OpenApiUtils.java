/*
 * Helpers shared by open-API commands. They parse location, point and bound strings from URI
 * parameters into map points and build route search nodes from them. They also post delayed sticky
 * events to switch a map layer or change the map level. Points left unset by parsing keep
 * ParsedLocation's Integer.MIN_VALUE sentinel, which isPointValid tests for, so callers check
 * validity rather than only null. Coordinate strings are read latitude first, then longitude, and
 * converted through CoordinateUtilEx. openMapUri feeds map URIs back into OpenApiParser.
 */
package com.baidu.baidumaps.entry.parse.newopenapi;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.DefaultEntryController;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import map.event.MapLayerEvent;
import app.event.MapStatusEvent;

/**
 * OpenApi工具类
 */
public class OpenApiUtils {

	/**
	 * Both events are posted sticky with this delay, and the level event also carries its own
	 * delay value.
	 */
	private static final int STICKY_DELAY_MS = 300;
	private static final int LEVEL_DELAY_MS = 300;
	private static final String FLOOR_KEY = "floor";
	private static final String BUILDING_KEY = "building";


	public static class ParsedLocation {
		/**
		 * Starts at the Integer.MIN_VALUE sentinel so that an unparsed location fails
		 * isPointValid. The string fields start empty but can become null when parsing finds no
		 * matching key.
		 */
		public Point point = new Point((double) Integer.MIN_VALUE, (double) Integer.MIN_VALUE);
		public String name = "";
		public String floor = "";
		public String building = "";
		public String uid = "";
	}

	
	
	/**
	 * Only the exact values "on" and "off" post an event; any other value, including "ON", is
	 * ignored.
	 */
	public static void setSwitchState(final String state) {
		
		if (TextUtils.isEmpty(state)) {
			return;
		}
		
		if (state.equals("on")) {
			MapLayerEvent mevent = new MapLayerEvent(true, true);
			BMEventBus.getInstance().postStickyDelay(mevent, STICKY_DELAY_MS);
		} else if (state.equals("off")) {
			MapLayerEvent mevent = new MapLayerEvent(false, false);
			BMEventBus.getInstance().postStickyDelay(mevent, STICKY_DELAY_MS);
		}
	}
	/**
	 * 设置地图级别
	 * @param level 要设置的地图级别
	 */
	public static void setMapLevel(final int level) {
		
		// Changes the level on the MapStatus returned by the provider and posts that same object
		// inside the event.
		final MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
		mapStatus.level = level;
		
		BMEventBus.getInstance().postStickyDelay(
				new MapStatusEvent(mapStatus, (long) LEVEL_DELAY_MS), STICKY_DELAY_MS);
	}


	/**
	 * Removes the leading character, for example "/show" becomes "show". Null, empty and
	 * one-character values are returned unchanged.
	 */
	private static String stripFirstChar(final String parameter) {
		if (TextUtils.isEmpty(parameter) || parameter.length() <= 1) {
			return parameter;
		}
		return parameter.substring(1, parameter.length());
	}

	public static Point encryptCoordinate(final float longitude, final float latitude, String type) {
		return CoordinateUtilEx.Coordinate_encryptEx(longitude, latitude, type);
	}

	/**
	 * Empty input, or an encoding failure, returns the input unchanged rather than null.
	 */
	public static String encodeUrl(final String url) {
		if(TextUtils.isEmpty(url)){
			return url;
		}
		String value = url;
		try {
			value = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		return value;
	}
	
	/**
	 * Trims whitespace and falls back to the default when the result is null or empty; for
	 * example, "  " with "via" gives "via".
	 */
	public static String trimOrDefault(final String string,
			final String defaultStr) {
		
		String val = string;
		if (val != null) {
			val = string.trim();
		}
		
		return TextUtils.isEmpty(val) ? defaultStr : val;
	}

	public static boolean isBoundValid(MapBound bound) {
		return null != bound && isPointValid(bound.leftBottomPt) && isPointValid(bound.rightTopPt);
	}

	/**
	 * Rejects a point if either coordinate is the MIN_VALUE sentinel, as well as a null point.
	 */
	public static boolean isPointValid(Point pt) {
		return null != pt && pt.getIntX() != Integer.MIN_VALUE && pt.getIntY() != Integer.MIN_VALUE;
	}

	public static void openMapUri(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The second prefix has no trailing slash, so it also matches longer hosts that begin with
		// the same text.
		if (url.startsWith("baidumap://map/") || url.startsWith("bdapp://map")) {
			OpenApiParser openApiParser = new OpenApiParser(new DefaultEntryController(TaskManagerFactory.getTaskManager().getContainerActivity()));
			openApiParser.open(url);
		}
	}

	public static String getPathName(String uri) {
		return stripFirstChar(Uri.parse(uri).getPath());
	}

	/**
	 * Accepts three forms. With "|", the keyed fields are read through parseParams; for example,
	 * "latlng:39.9,116.3|name:A" with keys "latlng" and "name" gives point (116.3, 39.9) and name
	 * "A". A bare "lat,lng" sets only the point. Anything else is taken as a name. Empty input
	 * returns the sentinel location.
	 */
	public static ParsedLocation parseLocation(String location, String coordType, String posKey, String nameKey) {
		ParsedLocation parsedLocation = new ParsedLocation();
		if (TextUtils.isEmpty(location)) {
			return parsedLocation;
		}
		if (location.contains("|")) {
			Map<String, String> params = parseParams(location);
			parsedLocation.name = params.get(nameKey);
			parsedLocation.point = parsePoint(params.get(posKey), coordType);
			parsedLocation.building = params.get(BUILDING_KEY);
			parsedLocation.floor = params.get(FLOOR_KEY);
		} else if (location.contains(",")) {
			parsedLocation.point = parsePoint(location, coordType);
		} else {
			parsedLocation.name = location;
		}
		return parsedLocation;
	}

	public static ParsedLocation parseLocationJson(String coordType, JSONObject jsonObject) {
		ParsedLocation parsedLocation = new ParsedLocation();
		if (jsonObject == null) {
			return parsedLocation;
		}
		// If lng or lat is missing, getDouble throws and the point keeps the sentinel, but name
		// and uid are already set.
		try {
			parsedLocation.name = jsonObject.optString("name");
			parsedLocation.uid = jsonObject.optString("uid");
			float lng = (float) jsonObject.getDouble("lng");
			float lat = (float) jsonObject.getDouble("lat");
			parsedLocation.point = CoordinateUtilEx.Coordinate_encryptEx(lng, lat, coordType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parsedLocation;
	}

	/**
	 * Unknown or empty types fall back to "bd09ll". A matched type is returned with its original
	 * casing.
	 */
	public static String normalizeCoordType(String coord) {
		if( !TextUtils.isEmpty(coord) && (coord.equalsIgnoreCase("bd09ll")
				|| coord.equalsIgnoreCase("bd09mc")
				|| coord.equalsIgnoreCase("wgs84")
				|| coord.equalsIgnoreCase("gcj02")))	{
			return coord;
		}
		return "bd09ll";
	}

	/**
	 * Only a string without "|" that mentions latlng is parsed as key:value. Otherwise the input
	 * itself is returned, so "39.9,116.3" comes back unchanged.
	 */
	public static String extractLatLng(String location) {
		if( TextUtils.isEmpty(location) ){
			return null;
		}
		String latlng = location;
		if (!latlng.contains("|") && latlng.contains("latlng")) {
			Map<String, String> params = OpenApiUtils.parseParams(latlng);
			latlng = params.get("latlng");
		}
		return latlng;
	}

	/**
	 * Expects "lat1,lng1,lat2,lng2". For example, "39.9,116.3,40.0,116.5" gives a bottom-left of
	 * (116.3, 39.9) and a top-right of (116.5, 40.0). Any other part count returns null, and
	 * non-numeric parts become 0.
	 */
	public static MapBound parseBounds(String boundString, String coordType) {
		if (TextUtils.isEmpty(boundString)) {
			return null;
		}
		final String[] bounds = boundString.split(",");
		if (bounds.length != 4) {
			return null;
		}
		
		final Point leftLeftPoint = OpenApiUtils
				.encryptCoordinate((float) parseDoubleSafe(bounds[1]),
						(float) parseDoubleSafe(bounds[0]), coordType);
		
		final Point rightTopPoint = OpenApiUtils
				.encryptCoordinate((float) parseDoubleSafe(bounds[3]),
						(float) parseDoubleSafe(bounds[2]), coordType);
		
		final MapBound mapBound = new MapBound();
		mapBound.setLeftBottomPt(leftLeftPoint);
		mapBound.setRightTopPt(rightTopPoint);
		
		return mapBound;
	}
	
	/**
	 * Expects "lat,lng": the second part is passed as longitude. Anything other than exactly two
	 * parts returns null.
	 */
	public static Point parsePoint(String pointString,String coordType) {
		
		if (TextUtils.isEmpty(pointString)) {
			return null;
		}
		
		final String[] longLat = pointString.split(",");
		
		if (longLat.length != 2) {
			return null;
		}
		
		return OpenApiUtils.encryptCoordinate(
				(float) parseDoubleSafe(longLat[1]),
				(float) parseDoubleSafe(longLat[0]), coordType);
	}
	
	private static Map<String, String> parseParams(String poiString) {
		
		if (TextUtils.isEmpty(poiString)) {
			return new HashMap<String, String>();
		}
		
		final Map<String, String> result = new HashMap<String, String>();
		
		// Values containing ":" split into more than two parts and are dropped, so a segment like
		// "a:b:c" is lost.
		final String[] poiInfoSegments = poiString.split("\\|");
		// key:value 格式
		if (poiString.contains(":")) {
			for (final String poiInfoSegment : poiInfoSegments) {
				final String[] kv = poiInfoSegment.split(":");
				if (kv.length == 2) {
					result.put(kv[0], kv[1]);
				}
			}
		} else if (poiInfoSegments.length == 2) {// latlng|name 格式
			result.put("latlng", poiInfoSegments[0]);
			result.put("name", poiInfoSegments[1]);
		}
		return result;
	}
	/**
	 * Reads a JSON object whose "viaPoints" array holds location objects. Each entry keeps its
	 * array index, so a skipped entry leaves a gap; if entries 0 and 2 are usable, nodes go to
	 * slots 0 and 2. A JSON error stops the loop but keeps nodes already set.
	 */
	public static void applyViaPoints(CommonSearchParam param, String viaPoints, String coordType, String viaDefault, boolean supportMultiPush) {
		if (TextUtils.isEmpty(viaPoints)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(viaPoints);
			JSONArray jsonArray = jsonObject.getJSONArray("viaPoints");
			int length = jsonArray.length();

			for (int i = 0; i < length; i++) {
				ParsedLocation location = parseLocationJson(coordType, jsonArray.getJSONObject(i));
				CommonSearchNode searchNode = new CommonSearchNode();

				if (!TextUtils.isEmpty(location.uid)) {
					searchNode.uid = (location.uid);
				}
				// A valid point gives a type 1 node named from the entry or the default. A name
				// alone gives a type 2 node. An entry with neither is skipped.
				if (OpenApiUtils.isPointValid(location.point)) {
					searchNode.keyword = (OpenApiUtils.trimOrDefault(location.name, viaDefault));
					searchNode.pt = (location.point);
					searchNode.type = (1);
				} else if (!TextUtils.isEmpty(location.name)) {
					searchNode.keyword = (OpenApiUtils.trimOrDefault(location.name, viaDefault));
					searchNode.type = (2);
				} else {
					continue;
				}
				param.setThroughNode(searchNode, i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static void fillSearchNode(CommonSearchNode searchNode, String location, String defName) {
		// The coordinate type is fixed to bd09mc here. When no valid point results, the raw
		// location string becomes the keyword.
		ParsedLocation parsedLocation = parseLocation(location, "bd09mc", "latlng", "name");
		if (RouteUtil.isPointValid(parsedLocation.point)) {
			searchNode.keyword = (OpenApiUtils.trimOrDefault(parsedLocation.name, defName));
			searchNode.pt = (parsedLocation.point);
			searchNode.type = 1;
		} else {
			searchNode.keyword = (location);
			searchNode.type = 2;
		}
	}

	/**
	 * Null, empty and non-numeric input all return 0, so a malformed coordinate becomes 0 rather
	 * than an error.
	 */
	public static double parseDoubleSafe(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		try {
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}


}
